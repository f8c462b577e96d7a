/*
 * Formats a probability as a reduced odds string, using the first scale from 0.1 down to 1e-6 that
 * both P and 1-P exceed.
 */
package bayes.calculations;

import android.widget.TextView;

public class Utilities 
{
	public static void setOddsText(TextView tv, double P)
	{
		double B[] = {1e-1,1e-2,1e-3,1e-4,1e-5,1e-6};
		long smalPrimes[] = new long[]{2,3,5,7,11,13,17,19,23,29,31,37,41,43,47,51,53,57,59,-1};
		boolean found = false;
		for (int ib=0; ib<6; ++ib)
		{
			if (P > B[ib] && 1-P > B[ib])
			{
				// Rounds to the nearest multiple of the scale; P=0.3 gives 3:7, P=0.02 gives 2:98,
				// reduced to 1:49.
				long storeP = (long)(P / B[ib] + 0.5);
				long storeOP = (long)((1 - P) / B[ib] + 0.5);
				// Reduce the ratio by common small factors
				int ii=0;
				// The -1 entry ends the scan; ii stays put after a division so a factor can divide
				// out repeatedly.
				while (smalPrimes[ii] > 0)
				{
					if (storeP%smalPrimes[ii] == 0 && storeOP%smalPrimes[ii] == 0)
					{
						storeP /= smalPrimes[ii];
						storeOP /= smalPrimes[ii];
					}
					else
					{
						ii++;
					}
				}
				tv.setText(storeP+":"+storeOP);
				found = true;
				break;
			}	
		}
		// Reached when P or 1-P is at most 1e-6.
		if (!(found))
		{
		    if (P > 0.5)
		    {
		        tv.setText(">1000000:1");
		    }
		    else
		    {
		        tv.setText("<1:1000000");
		    }
		}

	}

	
	
}
