/*
 * Shows each EnxStream in the list as a RecyclerView cell with a fixed width and height. When a
 * cell is bound, the stream's own EnxPlayerView is moved into that cell together with the stream
 * name. The player's avatar is scaled by how many streams the list holds. setItems and
 * changedHieght swap the list or cell height that later creates and binds use.
 */
package pelvania.Controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enablex.pelvania.R;

import java.util.List;

public class EnxRecyclerViewAdapter extends RecyclerView.Adapter<EnxRecyclerViewAdapter.ViewHolder> {

    private List<EnxStream> mValues;
    private Context mContext;
    private int mHeight;
    private int mWidth;


    /**
     * Stores the list reference itself, so later changes to that list appear at the next bind.
     */
    protected EnxRecyclerViewAdapter(Context context, List<EnxStream> items, int height, int width) {
        mValues = items;
        mContext = context;
        mHeight = height;
        mWidth = width;



    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView userName;
        public RelativeLayout relativeLayout;


        public ViewHolder(View view) {
            super(view);
            userName = view.findViewById(R.id.user_name);
            relativeLayout = view.findViewById(R.id.imageView);

        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_item, parent, false);
        // Inflating with attachToRoot false still applies the RecyclerView's layout params, so
        // this cast holds; each cell gets the width and height that are current when it is
        // created.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        lp.height = mHeight;
        lp.width = mWidth;
        v.setLayoutParams(lp);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final EnxStream stream = mValues.get(position);
        EnxPlayerView enxPlayerView = stream.mEnxPlayerView;
        // scale the avatar according to the number of streams shown
        if (mValues.size() == 1) {
            enxPlayerView.changedAvtarConfiguration(1.25);
        } else if (mValues.size() == 2) {
            enxPlayerView.changedAvtarConfiguration(1.5);
        } else if (mValues.size() == 3) {
            enxPlayerView.changedAvtarConfiguration(2.0);
        } else if (mValues.size() == 4) {
            enxPlayerView.changedAvtarConfiguration(2.5);
        } else if (mValues.size() == 5 || mValues.size() == 6) {
            enxPlayerView.changedAvtarConfiguration(3.0);
        } else if (mValues.size() >= 7) {
            enxPlayerView.changedAvtarConfiguration(4.0);

        }
        try {
            if (stream == null) {

                return;
            }
            // The stream id must parse as an integer; otherwise the exception is caught below and
            // the cell is left without a name or video.
            enxPlayerView.setId(Integer.valueOf(stream.getId()));
            holder.userName.setText(stream.getName());
            ViewGroup parentViewGroup = (ViewGroup) enxPlayerView.getParent();
            // A view can have only one parent, so a player view already shown in another cell is
            // detached from it before it is added here.
            if(parentViewGroup == null){
                holder.relativeLayout.addView(enxPlayerView);
            }else {
                ((RelativeLayout) parentViewGroup).removeView(enxPlayerView);
                holder.relativeLayout.addView(enxPlayerView);

            }

        }catch (Exception e) {
            System.out.print("Error");
        }


    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        if (mValues != null) {
            return mValues.size();
        } else {
            return 0;
        }

    }

    /**
     * Replaces the list without notifying the RecyclerView, so the change appears only when the
     * adapter next rebinds.
     */
    protected void setItems(List<EnxStream> remoteStreams) {

        mValues = remoteStreams;
    }

    /**
     * Only onCreateViewHolder reads mHeight, so the new height applies to cells created afterwards
     * and not to existing ones.
     */
    protected void changedHieght(int h){
        mHeight = h;
    }


}
