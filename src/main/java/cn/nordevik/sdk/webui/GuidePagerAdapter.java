/*
 * Pager adapter over a growing list of prebuilt page views, each with a title kept at the same
 * index in a parallel list. Pages are shown in the order they were added and are never removed
 * from the lists. A page view is attached to the container when it is instantiated and detached
 * when destroyed, and the view itself serves as the page key.
 */
package cn.nordevik.sdk.webui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GuidePagerAdapter extends PagerAdapter {
    private ArrayList<View> pages=new ArrayList<>();
    private ArrayList<String> titles=new ArrayList<>();

    /**
     * Adding to both lists together keeps pages and titles aligned, and the notify call lets an
     * attached pager pick up the new count.
     */
    public void addPage(View page,String title){
        pages.add(page);
        titles.add(title);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
