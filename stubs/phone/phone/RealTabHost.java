// Stands in for the phone's own TabHost: Robolectric's default ShadowTabHost answers getTabWidget()
// before setup() and keeps tabs in a list of its own, so here the real TabHost code runs instead.
package phone;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
