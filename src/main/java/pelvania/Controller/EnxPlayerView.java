package pelvania.Controller;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.enablex.pelvania.R;

/**
 * Stand-in for the view that renders a stream's video: no video is rendered here. It shows the
 * stream's avatar, a placeholder shape, which the grid scales down as more streams are shown.
 */
public class EnxPlayerView extends RelativeLayout {

    private static final int AVATAR_SIZE_DP = 120;

    public EnxPlayerView(Context context) {
        super(context);
        mAvatar = new ImageView(context);
        mAvatar.setImageResource(R.drawable.avatar);
        LayoutParams lp = new LayoutParams(0, 0);
        lp.addRule(CENTER_IN_PARENT);
        addView(mAvatar, lp);
        changedAvtarConfiguration(1.0);
    }

    /**
     * Divides the avatar's full size by the given factor: the larger the factor, the smaller the
     * avatar.
     */
    protected void changedAvtarConfiguration(double factor) {
        int size = (int) (AVATAR_SIZE_DP * getResources().getDisplayMetrics().density / factor);
        ViewGroup.LayoutParams lp = mAvatar.getLayoutParams();
        lp.width = size;
        lp.height = size;
        mAvatar.setLayoutParams(lp);
    }

    private final ImageView mAvatar;
}
