/*
 * Tests EnxRecyclerViewAdapter under Robolectric by showing streams in a RecyclerView and reading
 * back the views it binds. Each test builds streams with their own EnxPlayerView and lays the list
 * out by hand at 1080 by 1920. One test checks an item's size and name label, and that the
 * stream's player view is moved into the item. The other test checks that each player view's
 * avatar shrinks by a factor that grows with the number of streams shown.
 */
package pelvania.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enablex.pelvania.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnxRecyclerViewAdapterTest {

    private Activity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Ids run "1" to count and names "user 1" and on; each stream gets a new player view whose
     * avatar starts at its full size.
     */
    private List<EnxStream> streams(int count) throws JSONException {
        List<EnxStream> streams = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            EnxStream stream = new EnxStream(new JSONObject().put("id", String.valueOf(i)).put("name", "user " + i));
            stream.mEnxPlayerView = new EnxPlayerView(activity);
            streams.add(stream);
        }
        return streams;
    }

    /** Shows the streams in a grid of 200 x 300 items, and returns the first item's view. */
    private View showGrid(List<EnxStream> streams) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is given 300 and then 200, and the first test expects items of height 300
        // and width 200.
        recyclerView.setAdapter(new EnxRecyclerViewAdapter(activity, streams, 300, 200));
        activity.setContentView(recyclerView);
        // Measuring and laying out by hand makes the RecyclerView create and bind its items now,
        // so getChildAt(0) below can return the first item.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.getChildAt(0);
    }

    /**
     * The avatar ImageView is the player view's only child, added in its constructor, and its
     * width and height are set to the same size.
     */
    private static int avatarSize(EnxStream stream) {
        return stream.mEnxPlayerView.getChildAt(0).getLayoutParams().width;
    }

    @Test
    public void bindsEachStreamsPlayerViewIntoItsItem() throws JSONException {
        List<EnxStream> streams = streams(2);
        // The first player view already has a parent; after binding that parent is expected to be
        // empty, since a view must leave one parent before it can be added to another.
        RelativeLayout earlierParent = new RelativeLayout(activity);
        earlierParent.addView(streams.get(0).mEnxPlayerView);
        // The id "screen" does not parse as a number, unlike the numbered streams from streams().
        EnxStream unnumbered = new EnxStream(new JSONObject("{\"id\":\"screen\",\"name\":\"share\"}"));
        unnumbered.mEnxPlayerView = new EnxPlayerView(activity);
        streams.add(unnumbered);

        View item = showGrid(streams);

        assertEquals(300, item.getLayoutParams().height);
        assertEquals(200, item.getLayoutParams().width);
        assertEquals("user 1", ((TextView) item.findViewById(R.id.user_name)).getText().toString());
        EnxPlayerView playerView = streams.get(0).mEnxPlayerView;
        assertSame(item.findViewById(R.id.imageView), playerView.getParent());
        // The player view's id is expected to be the stream id as an int: "1" gives 1.
        assertEquals(1, playerView.getId());
        assertEquals(0, earlierParent.getChildCount());
        // a stream whose id is not a number is not placed
        assertNull(unnumbered.mEnxPlayerView.getParent());
    }

    @Test
    public void avatarShrinksAsMoreStreamsAreShown() throws JSONException {
        // Read from a stream that is never shown, so this is the avatar at factor 1.0: 120 dp
        // times the screen density.
        int full = avatarSize(streams(1).get(0));
        List<EnxStream> one = streams(1), three = streams(3), seven = streams(7);
        showGrid(one);
        showGrid(three);
        showGrid(seven);
        // The expected factors are 1.25 for one stream, 2.0 for three and 4.0 for seven; at
        // density 1 the full size is 120, giving 96, 60 and 30.
        assertEquals((int) (full / 1.25), avatarSize(one.get(0)));
        assertEquals((int) (full / 2.0), avatarSize(three.get(0)));
        assertEquals((int) (full / 4.0), avatarSize(seven.get(0)));
    }
}
