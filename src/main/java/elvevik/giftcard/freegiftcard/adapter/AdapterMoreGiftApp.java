/*
 * Shows DataMoreGiftApp entries as RecyclerView rows inflated from item_list_more_gift_apps, each
 * with the app name and a logo loaded by Glide. MyViewHolder looks up a row's views once, and
 * onBindViewHolder refills them for each position. The list is stored by reference, so
 * getItemCount follows any change to it.
 */
package elvevik.giftcard.freegiftcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import elvevik.giftcard.freegiftcard.Data.DataMoreGiftApp;
import elvevik.giftcard.freegiftcard.R;

public class AdapterMoreGiftApp extends RecyclerView.Adapter<AdapterMoreGiftApp.MyViewHolder> {

    private List<DataMoreGiftApp> app_list;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_app_title, tv_install;

        ImageView iv_app_icon;

        public MyViewHolder(View view) {
            super(view);

            iv_app_icon = view.findViewById(R.id.iv_app_icon);
            tv_app_title = view.findViewById(R.id.tv_app_title);
            tv_install = view.findViewById(R.id.tv_install);

        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataMoreGiftApp app = app_list.get(position);
        holder.tv_app_title.setText(app.getAppName());

        // The logo loads asynchronously through Glide, using the Context stored by the
        // constructor.
        Glide.with(context).load(app.getAppLogo()).into(holder.iv_app_icon);
    }

    @Override
    public int getItemCount() {
        return app_list.size();
    }

    public AdapterMoreGiftApp(List<DataMoreGiftApp> appList, Context context) {
        this.app_list = appList;

        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the row gets the parent's layout params, but the RecyclerView
        // itself attaches it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_more_gift_apps, parent, false);

        return new MyViewHolder(itemView);
    }
}
