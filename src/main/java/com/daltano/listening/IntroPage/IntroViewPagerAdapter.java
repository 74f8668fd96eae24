/*
 * Pager adapter for the intro screens, where each page is a layout_screen view showing one
 * ScreenItem's title, description and image. The pager calls instantiateItem to get a page, which
 * builds a fresh view, attaches it and returns it as the page's key. isViewFromObject then matches
 * that key by identity, and destroyItem detaches the view again.
 */
package com.daltano.listening.IntroPage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltano.listening.R;

import java.util.List;

public class IntroViewPagerAdapter extends PagerAdapter
{
    Context mContext;
    List<ScreenItem> mListScreen;
    public IntroViewPagerAdapter(Context mContext, List<ScreenItem> mListScreen) {
        this.mContext = mContext;
        this.mListScreen = mListScreen;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's root layout attributes are not applied. The
        // view is attached to the container by hand below.
        View layoutScreen = inflater.inflate(R.layout.layout_screen, null);

        ImageView imgSlide = layoutScreen.findViewById(R.id.intro_img);
        TextView title = layoutScreen.findViewById(R.id.intro_title);
        TextView description = layoutScreen.findViewById(R.id.intro_description);

        title.setText(mListScreen.get(position).getTitle());
        description.setText(mListScreen.get(position).getDescription());
        imgSlide.setImageResource(mListScreen.get(position).getScreenImg());

        // Attaching here is required, because the pager only displays views that instantiateItem
        // has added to the container.
        container.addView(layoutScreen);

        return layoutScreen;
    }
    @Override
    public int getCount() {
        return mListScreen.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
