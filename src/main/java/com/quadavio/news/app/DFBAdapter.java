/*
 * Binds a list of Response news items to RecyclerView rows showing an image, a headline and a
 * reformatted date. Row taps go to an AdapterView.OnItemClickListener. Each MyViewHolder keeps a
 * reference back to the adapter, so its click goes through setItemClick, which reports the row's
 * adapter position.
 */
package com.quadavio.news.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadavio.news.app.ModalNbaNews.Response;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DFBAdapter extends RecyclerView.Adapter<DFBAdapter.MyViewHolder> {

    Context context;
    List<Response> nbaList;
    /**
     * Overwritten by every parseDateToddMMyyyy2 call with the last date parsed; month is
     * zero-based, as Calendar gives it.
     */
    int day, month, year;
    public AdapterView.OnItemClickListener onItemClickListener;

    public DFBAdapter(Context c, List<Response> nbaList) {
        this.context = c;
        this.nbaList = nbaList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder
                (LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_nba, parent, false), this);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Glide.with(context)
                .load("https://" + nbaList.get(position).getImage())
                .thumbnail(0.01f)
                .into(holder.nbaIcon);

        holder.nbaHeading.setText(nbaList.get(position).getHeadline());
        holder.nbaDate.setText(parseDateToddMMyyyy2(nbaList.get(position).getDate()));
    }

    @Override
    public int getItemCount() {
        return nbaList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nbaHeading, nbaDate;
        public ImageView nbaIcon;
        DFBAdapter nbaAdapter;

        public MyViewHolder(View view, DFBAdapter dfbAdapter) {
            super(view);
            nbaHeading = view.findViewById(R.id.tv_newsHeading);
            nbaDate = view.findViewById(R.id.tv_newsDate);

            // Long headlines are cut to three lines ending in an ellipsis.
            nbaHeading.setEllipsize(TextUtils.TruncateAt.END);
            nbaHeading.setMaxLines(3);

            nbaIcon = view.findViewById(R.id.img_news);

            this.nbaAdapter = dfbAdapter;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            nbaAdapter.setItemClick(this);
        }
    }

    private void setItemClick(MyViewHolder holder) {
        // There is no AdapterView, so parent is null; a listener must be set through
        // setOnItemClickListener before any row is tapped.
        onItemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }


    /**
     * Reformats a dd/MM/yyyy string into the day, the abbreviated month, a space and comma, and
     * the four-digit year, with the month name following the default locale. If parsing fails, the
     * trace is printed, null is returned and the fields stay unchanged.
     */
    @SuppressLint("SimpleDateFormat")
    public String parseDateToddMMyyyy2(String time) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM , yyyy");

        Date date = null;
        String outputText = null;

        try {
            date = inputFormat.parse(time);
            outputText = outputFormat.format(date);

            // After format, the formatter's calendar holds the parsed date, so March gives month
            // 2.
            day = outputFormat.getCalendar().get(Calendar.DAY_OF_MONTH);
            month = outputFormat.getCalendar().get(Calendar.MONTH);
            year = outputFormat.getCalendar().get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputText;
    }

}
