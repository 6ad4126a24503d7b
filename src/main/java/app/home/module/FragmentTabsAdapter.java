/*
 * Feeds a list of fragments and optional tab titles to a view pager through
 * FragmentStatePagerAdapter.
 */
package app.home.module;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentTabsAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTabsAdapter(@NonNull FragmentManager fm, @NonNull List<Fragment> data, List<String> titles) {
        super(fm);
        fragments = data;
        this.titles = titles;
    }

    /**
     * Only swaps the list reference. The pager learns of the change after notifyDataSetChanged is
     * called.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles list, or a position beyond its end, yields an empty title. For example,
        // three fragments with two titles leave the third tab blank.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
