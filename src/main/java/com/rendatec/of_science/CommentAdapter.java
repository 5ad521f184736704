/*
 * Binds a list of Comment objects to row_comment rows in a RecyclerView, loading avatars with
 * Glide and turning timestamps into Arabic relative-time labels. Rows whose uid equals
 * AdsManger.uid get a delete icon, a long-press on the avatar that opens Updat_portfile, and a
 * delete click. That click looks the comment up under Comment_post/Webview.Title in the Firebase
 * Realtime Database and hands each matching child key to the registered
 * OnRecyclerViewClickListener. The adapter removes nothing itself, so the listener must be set
 * before a delete click can have any effect.
 */
package com.rendatec.of_science;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendatec.of_science.ADS.AdsManger;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference, so every bind and getItemCount read whatever that
     * list holds at that moment.
     */
    private  List<Comment> mData ;
    /**
     * Stays null until the method of the same name sets it; while null, delete clicks send no
     * query.
     */
    private CommentAdapter.OnRecyclerViewClickListener listener;
    FirebaseAuth auth;



    public CommentAdapter(Context mContext, List<Comment> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_comment,parent,false) ;
        auth = FirebaseAuth.getInstance();

        return new CommentViewHolder(v) ;
    }


    /**
     * Receives the database child key of each node whose key field matched the comment's key, not
     * a list position.
     */
    public interface OnRecyclerViewClickListener {

         void OnItemClick(String key);
    }


    /**
     * Works as a setter even though it shares the interface's name; calling it again replaces the
     * previous listener.
     */
    public void OnRecyclerViewClickListener(CommentAdapter.OnRecyclerViewClickListener listener) {

        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {


        Glide.with(mContext).load(mData.get(position).getUimg()).into(holder.img_user);
        holder.tv_name.setText(mData.get(position).getUname());
        holder.tv_content.setText(mData.get(position).getContent());
        // Timestamps are taken as milliseconds; timestampToString divides by 1000 first.
        holder.tv_date.setText(timestampToString(mData.get(position).getTimestamp()));

        // Ownership check. Other users' comments get a different drawable and their handlers are
        // cleared.
        if (mData.get(position).getUid().equals(AdsManger.uid)){
            Glide.with(mContext).load(R.drawable.ic_delete).into(holder.delet);
            // Opens Updat_portfile from the own avatar; returning false leaves the long-press
            // unconsumed.
            holder.img_user.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    v.getContext().startActivity(new Intent(mContext, Updat_portfile.class));
                    return false;
                }
            });
            holder.delet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Without a listener no query is sent, since nothing could receive its result.
                    if (listener != null && position != RecyclerView.NO_POSITION) { // Check if NO_POSITION or not.

                        {
                            // Filters the children of Comment_post/<Webview.Title> whose key field
                            // equals this comment's key and reads them once, so each click runs a
                            // fresh query.
                            FirebaseDatabase.getInstance().getReference().child("Comment_post").child(Webview.Title).orderByChild("key").equalTo(mData.get(position).getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    // With no match the listener is never called; with several
                                    // matches it is called once per child, in snapshot order.
                                    if (dataSnapshot.exists()) {
                                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                            String key = snapshot.getKey();
                                            listener.OnItemClick(key);

                                        }
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    // A failed read is only logged; the listener is not told.
                                    Log.w("TodoApp", "getUser:onCancelled", databaseError.toException());
                                }
                            });

                        }

                    }
                }
            });

        } else {
            // Other users' rows show a different drawable in the delete slot.
            Glide.with(mContext).load(R.drawable.change_btn_backgrawnd_full).into(holder.delet);
            // A recycled holder may still carry the handlers of an own comment.
            holder.img_user.setOnLongClickListener(null);
            holder.delet.setOnClickListener(null);
        }



    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Looks up the five row views once per inflated row, so later binds reuse them.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder{

        ImageView img_user ;
        ImageView delet ;
        TextView tv_name ;
        TextView tv_content ;
        TextView tv_date  ;


        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);

            img_user = itemView.findViewById(R.id.comment_user_img);
            tv_name = itemView.findViewById(R.id.comment_username);
            tv_content = itemView.findViewById(R.id.comment_content);
            tv_date = itemView.findViewById(R.id.comment_date) ;
            delet = itemView.findViewById(R.id.delet) ;


        }
    }
    /**
     * Turns a millisecond timestamp into an Arabic relative-time label. Buckets are tried from
     * smallest to largest, so a later bucket is reached only after every earlier one is exceeded.
     * Example: 5000 s ago gives diff 5000 / 60 = 83 minutes, past the minutes bucket, so it returns
     * " ساعة".
     */
    private String timestampToString(long time){

        // Both times are reduced to whole seconds before subtracting.
        time = time /1000 ;
        long now = Calendar.getInstance().getTimeInMillis()/1000 ;

        // elapsed seconds
        long elapsed = now - time;


        // Negative elapsed time also lands here, so a timestamp in the future shows this first
        // label.
        if (elapsed <= 60){
            return "الآن" ;
        }
        // elapsed/60 is long division, so the value is already truncated before Math.round: 119 s
        // gives 1 and 3599 s gives 59.
        long diff = Math.round((elapsed/60)) ;
        // minutes
        if (diff <= 60){
            if (diff==1){

                return  " دقيقة";

            } else if (diff==2){

                return " دقيقتين";

            } else if (diff <= 10){

                return diff + " دقائق";

            }

            return diff + " دقيقة";

        }
        // hours
        diff = Math.round(elapsed /3600) ;
        // 89999 s truncates to 24 hours and stays here; 90000 s gives 25 and falls through to
        // days.
        if (diff <=24){

            if (diff==1){

                return  " ساعة";

            } else if (diff==2){

                return " ساعتين";

            } else if (diff <= 10){

                return diff + " ساعات";

            }

            return diff + " ساعة";

        }
        // days
        diff = Math.round(elapsed /86400 ) ;
        if (diff <=7 ){
            if (diff==1){

                return  " يوم";

            } else if (diff==2){

                return " يومين";

            } else if (diff <= 10){

                return diff + " أيام";

            }
            return diff + " يوما";

        }
        // weeks
        diff = Math.round(elapsed /604800 );
        // diff is a long, so this accepts up to 4 weeks. For example, 20 days is 1728000 s, past
        // the days bucket, and 1728000 / 604800 truncates to 2, returning the diff==2 label.
        if (diff <=4.3 ){

            if (diff==1){

                return  " أسبوع";

            } else if (diff==2){

                return " أسبوعين";

            } else if (diff <= 10){

                return diff + " أسابيع";

            }
            return diff + " أسبوعا";

        }
        //months
        diff = Math.round(elapsed /2600640 );
        // 40 days is 3456000 s: weeks give 5, past 4.3, and 3456000 / 2600640 gives 1, the diff==1
        // label.
        if (diff <= 12){
            if (diff==1){

                return  " شهر";

            }
            else if (diff==2){

                return " شهرين";

            } else if (diff <= 10){

                return diff + " أشهر";

            }
            return diff + " شهرا";

        }
        //years
        diff = Math.round(elapsed /31207680 );

            // 31207680 is 12 × 2600640, so a year here is twelve of the months above. Reaching
            // this point means at least 13 such months, so diff is at least 1.
            if (diff==1){

                return  " سنة";

            }  else if (diff==2){

                return " سنتين";

            } else if (diff <= 10){

                return diff + " سنوات";

            }
        // Reached for eleven years or more.
        return diff + " سنة";

    }
}
