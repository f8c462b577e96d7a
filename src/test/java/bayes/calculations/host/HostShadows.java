package bayes.calculations.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.os.Bundle;
import android.widget.TabHost;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.ForType;

/**
 * Corrects Robolectric's stand-ins so that the framework's own code runs as on a device; listed
 * under shadows= in robolectric.properties. Robolectric's shadows of TabActivity, ActivityGroup,
 * TabHost and TabHost.TabSpec are stubs that start no tab activity, and its ShadowActivity keeps
 * dialogs in a map of its own, bypassing the activity's managed dialogs. These replacements have
 * no behaviour of their own: they hand each call on to the framework.
 */
public class HostShadows
{
	@Implements(Activity.class)
	public static class ManagedDialogs extends ShadowActivity
	{
		@Implementation
		@Override
		protected boolean showDialog(int id, Bundle args) {
			return reflector(ActivityReflector.class, realActivity).showDialog(id, args);
		}

		@Implementation
		@Override
		protected void dismissDialog(int id) {
			reflector(ActivityReflector.class, realActivity).dismissDialog(id);
		}

		@Implementation
		@Override
		protected void removeDialog(int id) {
			reflector(ActivityReflector.class, realActivity).removeDialog(id);
		}
	}

	@ForType(value = Activity.class, direct = true)
	interface ActivityReflector
	{
		boolean showDialog(int id, Bundle args);
		void dismissDialog(int id);
		void removeDialog(int id);
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ManagedDialogs {}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup
	{
		static {
			// A tab's activity starts through ActivityThread.performLaunchActivity, which with
			// this flag on reads a system context that Robolectric leaves null.
			FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
			flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
			ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		}
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {}
}
