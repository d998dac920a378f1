/*
 * Binds a list of matchModel entries into RecyclerView rows inflated from r_item. The adapter
 * keeps the list it was given, so the activity can clear and refill that same list.
 * onBindViewHolder reads the row's entry by position and fills the text fields. It also sets the
 * status image from the model's logo resource ID and has Picasso load each team logo from its URL.
 * MyViewHolder looks up each view once per row, so binding does no further searches.
 */
package com.obnora.flashbettingtips;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {
        /**
         * Same list object the caller passed in. getItemCount and onBindViewHolder both read it,
         * so its size decides how many rows exist.
         */
        private ArrayList<matchModel> matches;
        public RecyclerAdapter(ArrayList<matchModel> matches){
            this.matches=matches;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself. The parent is still
            // passed so the layout's params are resolved against it.
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.r_item,parent,false);


            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.date.setText(matches.get(position).getDate());
            holder.league.setText(matches.get(position).getLeague());
            holder.hometeam.setText(matches.get(position).getHometeam());
            holder.guestteam.setText(matches.get(position).getGuestteam());
            holder.result.setText(matches.get(position).getResut());
            holder.odds.setText(matches.get(position).getOdd());
            // logo must already hold a drawable resource ID. match_activity swaps the database
            // code 0, 1 or 2 for one before the list is shown.
            holder.status_logo.setImageResource(matches.get(position).getLogo());
            holder.time.setText(matches.get(position).getTime());
            holder.homeresult.setText(matches.get(position).getHomeresult());
            holder.guestresult.setText(matches.get(position).getGuestresult());
            // Picasso fetches asynchronously, so a logo can appear some time after the row's text
            // is bound.
            Picasso.get().load(matches.get(position).getHomeurl()).into(holder.home_logo);
            Picasso.get().load(matches.get(position).getGuestur()).into(holder.guest_logo);
            GradientDrawable drawable = new GradientDrawable();
            GradientDrawable drawable2=new GradientDrawable();
            // Rows alternate by parity. Position 0 gives drawable a top-right corner of 250 by 450
            // and drawable2 a top-left corner of 250 by 350, and position 1 swaps them. Each pair
            // in the eight-value array is the x and y radius for top-left, top-right, bottom-right
            // and bottom-left in turn.
            if(position % 2 == 0) {
                drawable.setCornerRadii(new float[]{0, 0, 250, 450, 0, 0, 0, 0});
                drawable2.setCornerRadii(new float[]{250,350,0,0,0,0,0,0});
            }else{
                drawable.setCornerRadii(new float[]{250, 350,0,0,0, 0, 0, 0});
                drawable2.setCornerRadii(new float[]{0, 0,250,450,0, 0, 0, 0});
            }
            drawable.setColor(Color.rgb(104,118,191));
            drawable2.setColor(Color.rgb(139,150,206));



        }

        @Override
        public int getItemCount() {
            return matches.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder{
            ImageView status_logo,home_logo,guest_logo ;
            TextView date, league, hometeam, guestteam, result, odds,time,homeresult,guestresult;
            TextView reliability;
            public MyViewHolder(View itemView) {
                super(itemView);
                status_logo=itemView.findViewById(R.id.imageView2);
                guest_logo=itemView.findViewById(R.id.guestlogo3);
                home_logo=itemView.findViewById(R.id.homelogo3);
                date=itemView.findViewById(R.id.datetxt);
                league=itemView.findViewById(R.id.leaguetxt3);
                hometeam=itemView.findViewById(R.id.hometeamtxt3);
                guestteam=itemView.findViewById(R.id.guestteamtxt3);
                result=itemView.findViewById(R.id.resulttxt);
                odds=itemView.findViewById(R.id.oddtxt);
                time=itemView.findViewById(R.id.timetxt3);
                homeresult=itemView.findViewById(R.id.textView12);
                guestresult=itemView.findViewById(R.id.textView13);

            }
        }

    /**
     * Loads the image at url into imageView through Picasso's shared instance.
     */
    public void get_team_logo_url(ImageView imageView,String url){

            Picasso.get()
                    .load(url)
                    .into(imageView);
    }
    }
