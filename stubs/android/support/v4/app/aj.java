// Stand-in for the Android support library's FragmentTransaction: only the members this app
// calls (add with a tag, commit). Committed adds run when z.b() executes them.
package android.support.v4.app;

import java.util.ArrayList;

public class aj
{
    private final z manager;
    private final ArrayList<Fragment> adds = new ArrayList<Fragment>();

    aj(z manager)
    {
        this.manager = manager;
    }

    /**
     * add(fragment, tag); the tag is not kept, since nothing looks fragments up by tag.
     */
    public aj a(Fragment fragment, String tag)
    {
        adds.add(fragment);
        return this;
    }

    /**
     * commit.
     */
    public void a()
    {
        manager.pending.addAll(adds);
        adds.clear();
    }
}
