/*
 * Shows DataApp entries as RecyclerView rows inflated from item_list_apps. onCreateViewHolder
 * inflates a row and MyViewHolder looks up its views once. onBindViewHolder then fills those views
 * with the entry's name, description and point text, and loads its logo with Glide. The list is
 * stored as given and not copied, so getItemCount reflects any later change to it.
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

import elvevik.giftcard.freegiftcard.Data.DataApp;
import elvevik.giftcard.freegiftcard.R;

public class AdapterAppList extends RecyclerView.Adapter<AdapterAppList.MyViewHolder> {

    private List<DataApp> app_list;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_app_title, tv_app_desc, tv_app_point, tv_install;

        ImageView iv_app_icon;

        public MyViewHolder(View view) {
            super(view);

            iv_app_icon = view.findViewById(R.id.iv_app_icon);
            tv_app_title = view.findViewById(R.id.tv_app_title);
            tv_app_desc = view.findViewById(R.id.tv_app_desc);
            tv_app_point = view.findViewById(R.id.tv_app_point);
            tv_install = view.findViewById(R.id.tv_install);


        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataApp app = app_list.get(position);
        holder.tv_app_title.setText(app.getAppName());
        holder.tv_app_desc.setText(app.getAppDesc());
        holder.tv_app_point.setText(app.getAppPoint());

        // Glide is given the Context passed to the constructor, not the row's view, and loads the
        // logo into the icon asynchronously.
        Glide.with(context).load(app.getAppLogo()).into(holder.iv_app_icon);
        // Selecting the description lets it scroll as a marquee if its layout uses marquee
        // ellipsizing.
        holder.tv_app_desc.setSelected(true);
    }

    @Override
    public int getItemCount() {
        return app_list.size();
    }

    public AdapterAppList(List<DataApp> appList, Context context) {
        this.app_list = appList;

        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_apps, parent, false);

        return new MyViewHolder(itemView);
    }
}
