/*
 * Feeds a ViewPager with one inflated page per MatchInfo, filling the text views and loading both
 * team images through Glide. Each page view is also the key that instantiateItem returns, which is
 * why isViewFromObject compares by identity and destroyItem casts the key back to a View.
 * Replacing the data takes setMatches followed by notifyDataSetChanged on the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cricfever.livescores.R;

import java.util.ArrayList;

import app.cricket.model.MatchInfo;

/**
 * One page a live match: its title, the two teams with their images (from teamURL) and its
 * result. Every page is rebuilt on notifyDataSetChanged.
 */
public class MatchAdapter extends PagerAdapter {

    public final Context context;
    public ArrayList<MatchInfo> matches;
    public final String teamUrl;

    public MatchAdapter(Context context, ArrayList<MatchInfo> matches, String teamUrl) {
        this.context = context;
        this.matches = matches;
        this.teamUrl = teamUrl;
    }

    /**
     * Only swaps the reference; nothing is redrawn until notifyDataSetChanged runs.
     */
    public void setMatches(ArrayList<MatchInfo> matches) {
        this.matches = matches;
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no old page is still valid, so it destroys every page
        // and instantiates it again.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MatchInfo match = matches.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.item_match, container, false);
        ((TextView) page.findViewById(R.id.matchTitle)).setText(match.getTitle());
        ((TextView) page.findViewById(R.id.teamA)).setText(match.getTeamA());
        ((TextView) page.findViewById(R.id.teamB)).setText(match.getTeamB());
        ((TextView) page.findViewById(R.id.matchResult)).setText(match.getResult());
        // The image name is appended to teamUrl with no separator, so teamUrl must already end
        // where a file name can follow.
        Glide.with(context).load(teamUrl + match.getTeamAImage()).into((ImageView) page.findViewById(R.id.teamAImage));
        Glide.with(context).load(teamUrl + match.getTeamBImage()).into((ImageView) page.findViewById(R.id.teamBImage));
        // The page must be attached here, because the pager only shows what instantiateItem adds
        // to the container.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
