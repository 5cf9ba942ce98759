// Stand-in for the Android support library's FragmentTransaction: only the members this app
// calls (add with a tag, commit). Committed adds run when FragmentManager.executePendingTransactions
// executes them.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction
{
    private final FragmentManager manager;
    private final ArrayList<Fragment> adds = new ArrayList<Fragment>();

    FragmentTransaction(FragmentManager manager)
    {
        this.manager = manager;
    }

    /**
     * The tag is not kept, since nothing looks fragments up by tag.
     */
    public FragmentTransaction add(Fragment fragment, String tag)
    {
        adds.add(fragment);
        return this;
    }

    public void commit()
    {
        manager.pending.addAll(adds);
        adds.clear();
    }
}
