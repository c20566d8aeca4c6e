/*
 * Drives the lead tab of the main screen against ServerRule's server: the league news list and its
 * banner, the news videos and the community page. lead opens the tab on a fresh main screen and
 * returns one page of its pager. next pops the next started activity and checks its screen. Each
 * click that starts a screen is therefore followed by exactly one next call, in the same order.
 */
package com.pelbelia.main.anewthing;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.HtmlActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.anewthing.ui.leadnew.CommunityNotesDetailActivity;
import com.pelbelia.main.anewthing.ui.leadnew.CommunityTypeListActivity;
import com.pelbelia.video.activity.QiniuPlayerActivity;
import com.youth.banner.Banner;
import com.yemaoty.sportlive.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.pelbelia.main.Screens.click;
import static com.pelbelia.main.Screens.text;
import static com.pelbelia.main.Screens.waitFor;
import static com.pelbelia.main.anewthing.HomeTabTest.clickSlide;
import static com.pelbelia.main.anewthing.MainActivity2Test.APP;
import static com.pelbelia.main.anewthing.MainActivity2Test.page;
import static com.pelbelia.main.anewthing.MainActivity2Test.row;
import static com.pelbelia.main.anewthing.MainActivity2Test.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

/** The lead tab: news by league with their banner, news videos, the community. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LeadTabTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Index 0 is the news page, 1 the videos and 2 the community, as the tests below use them.
     */
    private static View lead(int index) {
        MainActivity2 a = start(new Intent()).get();
        click(a.findViewById(R.id.LeadNews_btn));
        return page(a, "lead_news_fragment", index);
    }

    private static Intent next(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row check two
        // different starts.
        Intent next = shadowOf(APP).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void newsOfALeagueWithTheirBannerOpenTheNewsPage() {
        View news = lead(0);
        click(row(news, "利物浦三球完胜切尔西，萨拉赫梅开二度"));
        Intent item = next(HtmlActivity.class);
        assertEquals(HtmlConfig.NEWS_DETAIL + "2", item.getStringExtra("url"));
        // ServerRule.page loads the page the intent points at, so this checks the served article
        // and not only its address.
        assertTrue(ServerRule.page(item).contains("利物浦在客场3比1击败切尔西"));
        Banner banner = news.findViewById(R.id.banner);
        // Three slides give 3 + 2 pager pages, one extra at each end, which is why clickSlide adds
        // 1 to the slide index.
        assertEquals(3 + 2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        clickSlide(banner, 1);
        assertEquals(rule.server.url() + "/h5/news/id/4", next(HtmlActivity.class).getStringExtra("url"));

        // Picks the NBA league filter. The banner is refilled with that league's news, a single
        // slide, hence 1 + 2 pages below.
        click(row(news, "NBA"));
        // The list of all leagues holds the NBA news too: wait until the other leagues' news has gone.
        waitFor(() -> text(news, "利物浦三球完胜切尔西，萨拉赫梅开二度") == null);
        row(news, "湖人末节追分未果，勇士客场险胜");
        assertEquals(1 + 2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        clickSlide(banner, 0);
        assertEquals(rule.server.url() + "/h5/news/id/7", next(HtmlActivity.class).getStringExtra("url"));
    }

    @Test
    public void aNewsVideoPlays() {
        View videos = lead(1);
        click(row(videos, "勇士绝杀时刻"));
        Intent player = next(QiniuPlayerActivity.class);
        assertEquals(rule.server.url() + "/media/video.mp4", player.getStringExtra("url"));
        assertEquals("勇士绝杀时刻", player.getStringExtra("title"));
    }

    @Test
    public void theCommunityListsNotesAndOpensTheirTypeAndDetail() {
        View community = lead(2);
        click(row(community, "今晚一起看球"));
        // The community note's id reaches the detail screen as a String extra.
        assertEquals("12", next(CommunityNotesDetailActivity.class).getStringExtra("id"));
        click(community.findViewById(R.id.ll_football));
        // The football entry passes type 3. Because getIntExtra defaults to 0 here, a missing
        // extra fails this check too.
        assertEquals(3, next(CommunityTypeListActivity.class).getIntExtra("type", 0));
    }
}
