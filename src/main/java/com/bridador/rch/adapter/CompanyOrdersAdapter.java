/*
 * Shows a company's recruitment orders in a RecyclerView, with one row per RecruitOrderEntity and
 * a load-more footer as the last row. getItemViewType turns each order's numeric status string
 * into a view type, and onCreateViewHolder inflates the matching layout and holder. Statuses 3 and
 * 5 share one layout, and 8 and 10 share another unless the first spare-time entry marks the order
 * as ready for a comment. onBindViewHolder fills each row and wires buttons that first confirm
 * through a dialog, then dial the contact, open another activity, or post an order action through
 * click or cancle. Those two requests remove the order from the shared list when the reply status
 * is 0, then redraw every row, while the footer's text follows the state that changeMoreStatus
 * stores.
 */
package com.bridador.rch.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.RecruitOrderEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.CompanyCommentActivity;
import com.bridador.rch.activity.OrderCheckActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.DebugTools;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.view.RoundImageView;

import java.util.List;

/**
 * Keeps the caller's list object itself, not a copy, so the caller and this adapter see the same
 * additions and removals. Positions 0 to list.size()-1 are orders, and position list.size() is the
 * footer.
 */
public class CompanyOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Order status codes that also serve as view types. getItemViewType returns the parsed status
     * itself for 1 to 6, so these values must match the codes in getOrderStatus().
     */
    public static final int STAYEMPLOYED = 1;           //待入用
    public static final int STAYEORDERRECEIVER = 2;    //待接单
    public static final int STAYACCEPT = 4;                //待受理
    public static final int TURNDOWN = 5;                //驳回
    public static final int CANNCEL = 6;                    //取消
    /**
     * Status 3 shares the StayEmployeeCompleteHolder layout with TURNDOWN (5).
     */
    public static final  int STAYWORK=3;                //带完成
    /**
     * APPLAY (8) and allplay (10) are raw status codes as well as view types, and both use the
     * allplayHolder layout.
     */
    public static final int APPLAY=8;
    /**
     * COMMENT is only a view type and never a status: status 8 or 10 becomes 9 when the first
     * spare-time entry's comment flag and current status are both "1".
     */
    public static final int COMMENT=9;
    public static final int allplay=10;
    /**
     * Current footer state, one of the three constants below. It is read only while the footer row
     * is being bound.
     */
    private int load_more_status=0;
    /**
     * Footer states. Any other value leaves the footer text as the layout or the previous bind
     * left it.
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int LOADING_NON = 2;
    private static final int TYPE_ITEM = 0;
    /**
     * Must differ from every type an order row can get, because onCreateViewHolder recognises the
     * footer by this value alone.
     */
    private static final int TYPE_FOOTER = 19;
  public  boolean commentFlag;

    /**
     * Only rows bound after this call get the row-wide click listener. Rows already on screen keep
     * their old listener until they are bound again.
     */
    public void setOnItemClickListener(StayOrderReceivingAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * When null, onBindViewHolder sets no row click listener at all.
     */
    private StayOrderReceivingAdapter.OnItemClickListener mOnItemClickListener=null;
        Context context;
    /**
     * c is used for image loading and for starting the comment screen. That screen is started
     * through a cast to Activity, so c must be an Activity for the comment button to work.
     */
    public CompanyOrdersAdapter(List<RecruitOrderEntity> list, Context c) {
        this.list=list;
       this.context=c;
    }

    /**
     * Public and shared with the caller. Any outside change must be followed by a notify call so
     * the rows and the extra footer slot stay in step.
     */
    public List<RecruitOrderEntity>list;
    /**
     * Maps each view type from getItemViewType to its layout and holder. A type that matches no
     * branch, such as an unlisted status, gets a bare empty View, which onBindViewHolder then
     * leaves untouched.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == STAYEORDERRECEIVER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_stay_order_receiving_adapter, parent, false);
           StayeorderreceiverHolder   holder = new StayeorderreceiverHolder(view);
            return holder;
        } else if(viewType ==STAYEMPLOYED){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_stay_becomplete_detail_adapter, parent, false);
            StayEmployedHolder holder = new StayEmployedHolder(view);
            return holder;

        }else if(viewType ==STAYWORK||viewType==TURNDOWN){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stay_becomplete_adapter, parent, false);
            StayEmployeeCompleteHolder holder = new StayEmployeeCompleteHolder(view);
            return holder;

        }else if(viewType==STAYACCEPT){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_stay_accept_adapter, parent, false);
            StayAcceptHolder holder = new StayAcceptHolder(view);
            return holder;

        }else if(viewType==CANNCEL){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_cancle_adapter, parent, false);
            CancleHolder holder = new CancleHolder(view);
            return holder;

        }else if(viewType==COMMENT){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_comment_adapter, parent, false);
            CompanyCommentHolder holder = new CompanyCommentHolder(view);
            return holder;

        }else if(viewType==allplay||viewType==APPLAY){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_all_play, parent, false);
            allplayHolder holder = new allplayHolder(view);
            return holder;

        }else if(viewType==TYPE_FOOTER){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view, parent, false);
            FooterHolder holder = new FooterHolder(view);
            return holder;

        } else {
            // Keeps RecyclerView from receiving a null holder. The anonymous subclass is required
            // because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        } }



    /**
     * Dispatches on the holder's class, not on the view type, so status 3 and 5 rows take one
     * branch and type 8 and 10 rows take another. Every listener set here captures position as it
     * was at bind time. After a removal, notifyDataSetChanged rebinds the rows so those captured
     * positions are refreshed.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // This is set for every row, including the footer, so a footer tap reports position
        // list.size().
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        if (holder instanceof StayeorderreceiverHolder) {

            StayeorderreceiverHolder stayeorderreceiverHolder = (StayeorderreceiverHolder) holder;
            // position is below list.size() here, because only the footer sits at list.size().
            final RecruitOrderEntity entity = list.get(position);
            stayeorderreceiverHolder.mNumber.setText(entity.getOrderCode());
            stayeorderreceiverHolder.projectname.setText(entity.getProjectName());
            // The contact label is prefixed to the connect name, and a null name is shown as the
            // text "null" by string concatenation.
            stayeorderreceiverHolder.name.setText("联系人："+entity.getConnectname());
            // Copies each spare-time entry's text into an array for the nested TimesAdapter.
            // getSpareTimeList() must not be null here.
            int count = entity.getSpareTimeList().size();
            String[] times = new String[count];
            for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                times[i] = entity.getSpareTimeList().get(i).getTimeInfo();
            }
            stayeorderreceiverHolder.mSalary.setText(entity.getSalaryWithUnit());
            // With more than three time entries the "more" label shows and TimesAdapter gets true.
            // For example, 5 entries show the label and pass true, while 3 entries hide it and
            // pass false.
            if (count > 3) {
                stayeorderreceiverHolder.mMoreTime.setVisibility(View.VISIBLE);
                stayeorderreceiverHolder.recyclerView.setAdapter(new TimesAdapter(times, true));
            } else {
                stayeorderreceiverHolder.mMoreTime.setVisibility(View.GONE);
                stayeorderreceiverHolder.recyclerView.setAdapter(new TimesAdapter(times, false));
            }
            // Dial flow: a confirmation dialog, then an ACTION_CALL intent built as "tel:" plus
            // the contact's phone number.
            stayeorderreceiverHolder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要拨打电话么?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPhone()));
                            // ACTION_CALL needs the CALL_PHONE runtime permission. Without it the
                            // confirmed tap does nothing, and no permission request is made here.
                            if (ActivityCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            v.getContext().startActivity(intent);
                        }
                    });
                }
            });

            // Cancelling an order that is awaiting pickup posts action "cancel" through cancle.
            // The row disappears only after a reply with status 0.
            stayeorderreceiverHolder.cancle.setOnClickListener(new View.OnClickListener() {
                                                               @Override
                                                               public void onClick(final View v) {
                                                                   new AlertDialogTools().normalDialog(v.getContext(), "您确定要取消订单么?", new View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View view) {
                                                                           // The order id is read from list at the captured
                                                                           // position when the dialog is confirmed, not when
                                                                           // the row was bound, and it is turned into text with
                                                                           // + "".
                                                                           cancle(v.getContext(), list.get(position).getOrderid() + "", "cancel",position);

                                                                       }
                                                                   });
                                                               }
                                                           }
            );

        }else if (holder instanceof CancleHolder) {

            // Cancelled rows show the same order summary and dial button as the other rows, but
            // offer no order action.
            CancleHolder cancleHolder = (CancleHolder) holder;
            final RecruitOrderEntity entity = list.get(position);
            cancleHolder.mNumber.setText(entity.getOrderCode());
            cancleHolder.projectname.setText(entity.getProjectName());
            cancleHolder.name.setText("联系人："+entity.getConnectname());
            int count = entity.getSpareTimeList().size();
            String[] times = new String[count];
            for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                times[i] = entity.getSpareTimeList().get(i).getTimeInfo();
            }
            cancleHolder.mSalary.setText(entity.getSalaryWithUnit());
            if (count > 3) {
                cancleHolder.mMoreTime.setVisibility(View.VISIBLE);
                cancleHolder.recyclerView.setAdapter(new TimesAdapter(times, true));
            } else {
                cancleHolder.mMoreTime.setVisibility(View.GONE);
                cancleHolder.recyclerView.setAdapter(new TimesAdapter(times, false));
            }
            cancleHolder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要拨打电话么?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPhone()));
                            if (ActivityCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            v.getContext().startActivity(intent);
                        }
                    });
                }
            });

        }
        else if (holder instanceof StayEmployeeCompleteHolder) {

            // Branch for status 3 and 5 rows.
            StayEmployeeCompleteHolder stayEmployeeCompleteHolder = (StayEmployeeCompleteHolder) holder;
            final RecruitOrderEntity entity = list.get(position);
            stayEmployeeCompleteHolder.mNumber.setText(entity.getOrderCode());
            stayEmployeeCompleteHolder.projectname.setText(entity.getProjectName());
            stayEmployeeCompleteHolder.name.setText("联系人："+entity.getConnectname());
            int count = entity.getSpareTimeList().size();
            String[] times = new String[count];
            for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                times[i] = entity.getSpareTimeList().get(i).getTimeInfo();
            }
            stayEmployeeCompleteHolder.mSalary.setText(entity.getSalaryWithUnit());
            if (count > 3) {
                stayEmployeeCompleteHolder.mMoreTime.setVisibility(View.VISIBLE);
                stayEmployeeCompleteHolder.recyclerView.setAdapter(new TimesAdapter(times, true));
            } else {
                stayEmployeeCompleteHolder.mMoreTime.setVisibility(View.GONE);
                stayEmployeeCompleteHolder.recyclerView.setAdapter(new TimesAdapter(times, false));
            }
            // Hidden on every bind, so the applay button is never reachable from these rows.
            stayEmployeeCompleteHolder.applay.setVisibility(View.GONE);
     stayEmployeeCompleteHolder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要拨打电话么?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPhone()));
                            if (ActivityCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            v.getContext().startActivity(intent);
                        }
                    });
                }
            });


        }

        else if (holder instanceof StayEmployedHolder) {
            // Row for an order awaiting hiring. It shows the worker's profile instead of the
            // project summary, and reads list.get(position) again on each use.
            StayEmployedHolder stayEmployedHolder = (StayEmployedHolder) holder;
        // The image address is HttpMethods.IMAGE_URL with the order's icon path appended.
        ImageUtils.loadImageView(context, HttpMethods.IMAGE_URL+list.get(position).getIcon(),stayEmployedHolder. header);

            stayEmployedHolder.mNumber.setText(list.get(position).getOrderCode());
            stayEmployedHolder.mSalary.setText(list.get(position).getSalaryWithUnit());
           // The verified badge shows only when hasIdentifi() is true. renzheng takes its drawable
           // id from the entity.
           stayEmployedHolder.zheng.setVisibility(list.get(position).hasIdentifi()?View.VISIBLE:View.GONE);
            stayEmployedHolder.renzheng.setImageResource(list.get(position).getRenzhengImage());
            stayEmployedHolder.education.setText(list.get(position).getEducation());
            stayEmployedHolder.name.setText("联系人："+list.get(position).getConnectname());
            // Concatenating with "" builds a string, so an age of 25 shows as "25岁".
            stayEmployedHolder. older.setText("" + list.get(position).getAge() + "岁");
            List<String> jobList=list.get(position).getJobList();
            if(jobList!=null){
                String s="";
                // Joins the jobs with "、" and cuts the last one below. For example, ["A","B"]
                // becomes "A、B、" and then "A、B". An empty list gives just the label. A null list
                // clears the jobs text.
                for (int i=0;i<jobList.size();i++){
                    s+= jobList.get(i)+"、";
                }
                // drop the trailing separator
                stayEmployedHolder.jobs.setText("期望岗位:"+(s.isEmpty()?s:s.substring(0,s.length()-1)));
            } else {
                stayEmployedHolder.jobs.setText("");
            }
            // For example, 3 service years show "工作3年", and 12 finished deals show "成交12单".
            stayEmployedHolder. workyears.setText("工作" + list.get(position).getServiceYear() + "年");
            stayEmployedHolder. dealNum.setText("成交" + list.get(position).getOrderDealNum() + "单");
            // getStarSize() is passed to the RatingBar directly.
            stayEmployedHolder.ratingBar.setRating(list.get(position).getStarSize());
            list.get(position).getCertifi();
            // Sets the row click listener again for this row type. The later setOnClickListener
            // call replaces the one set at the top of the method.
            if (mOnItemClickListener != null) {
                //为ItemView设置监听器
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
            // Hire posts action "accept" and reject posts "cancel", both through click. Either one
            // removes the row once the reply status is 0.
            stayEmployedHolder.receiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要录用么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The order id is read at confirm time from the captured position.
                            click(v.getContext(), list.get(position).getOrderid() + "", "accept", position);
                        }
                    });
                }
            });

            stayEmployedHolder.unreceiver.setOnClickListener(new View.OnClickListener() {
                                                               @Override
                                                               public void onClick(View v) {
                                                                   new AlertDialogTools().normalDialog(v.getContext(), "您确定不录用么？", new View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           click(v.getContext(), list.get(position).getOrderid() + "", "cancel",position);
                                                                       }
                                                                   });

                                                               }
                                                           }
            );

        }

       else if (holder instanceof StayAcceptHolder) {

            // Row for an order awaiting acceptance. Approving opens a check screen, while
            // rejecting posts an action.
            StayAcceptHolder stayAcceptHolder = (StayAcceptHolder) holder;
            final RecruitOrderEntity entity = list.get(position);
            stayAcceptHolder.mNumber.setText(entity.getOrderCode());
            stayAcceptHolder.projectname.setText(entity.getProjectName());
            stayAcceptHolder.name.setText("联系人："+entity.getConnectname());
            int count = entity.getSpareTimeList().size();
            String[] times = new String[count];
            for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                times[i] = entity.getSpareTimeList().get(i).getTimeInfo();
            }
            stayAcceptHolder.mSalary.setText(entity.getSalaryWithUnit());
            if (count > 3) {
                stayAcceptHolder.mMoreTime.setVisibility(View.VISIBLE);
                stayAcceptHolder.recyclerView.setAdapter(new TimesAdapter(times, true));
            } else {
                stayAcceptHolder.mMoreTime.setVisibility(View.GONE);
                stayAcceptHolder.recyclerView.setAdapter(new TimesAdapter(times, false));
            }
          stayAcceptHolder. receiver.setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(final View v) {
                                                              new AlertDialogTools().normalDialog(v.getContext(), "您确定要通过么？", new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View view) {
                                                                      // Approving posts nothing from here: it opens
                                                                      // OrderCheckActivity with the order id as the string
                                                                      // extra "orderid", so this adapter keeps the row.
                                                                      v.getContext().startActivity(new Intent().setClass(v.getContext(), OrderCheckActivity.class).putExtra("orderid", list.get(position).getOrderid() + ""));
                                                                  }
                                                              });

                                                          }
                                                      }
          );
       stayAcceptHolder.    unreceiver.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(final View v) {
                                                                new AlertDialogTools().normalDialog(v.getContext(), "您确定要驳回么？", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        // Rejecting posts action "reject" through click and
                                                                        // removes the row after a reply with status 0.
                                                                        click(v.getContext(), list.get(position).getOrderid() + "", "reject",position);
                                                                    }
                                                                });
                                                            }
                                                        }
       );

            stayAcceptHolder.   call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要拨打电话么?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPhone()));
                            if (ActivityCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            v.getContext().startActivity(intent);
                        }
                    });
                }
            });

        }
        else if (holder instanceof CompanyCommentHolder) {

            // Row for a comment-ready order (view type 9). The "more" label is not touched here;
            // only the flag passed to the times adapter changes with the count.
            CompanyCommentHolder companyCommentHolder = (CompanyCommentHolder) holder;
            final RecruitOrderEntity entity = list.get(position);
            companyCommentHolder.mNumber.setText(entity.getOrderCode());
            companyCommentHolder.projectname.setText(entity.getProjectName());
            companyCommentHolder.name.setText("联系人："+entity.getConnectname());
            int count = entity.getSpareTimeList().size();
            String[] times = new String[count];
            for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                times[i] = entity.getSpareTimeList().get(i).getTimeInfo();
            }
            companyCommentHolder.mSalary.setText(entity.getSalaryWithUnit());
            if (count > 3) {
                companyCommentHolder.recyclerView.setAdapter(new TimesAdapter(times, true));
            } else {
                companyCommentHolder.recyclerView.setAdapter(new TimesAdapter(times, false));
            }
            // Commenting first asks for confirmation, then opens the comment screen for this
            // order.
            companyCommentHolder.comment.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(final View v) {
                                                                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要评价么？", new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View view) {
                                                                            // Builds an explicit intent and starts it for a
                                                                            // result with request code 0 through the adapter's
                                                                            // context cast to Activity, so the host activity's
                                                                            // onActivityResult receives the outcome.
                                                                            Intent intent = new Intent();
                                                                            intent.setClass(v.getContext(), CompanyCommentActivity.class);
                                                                            // The order id, contact name and icon are sent as
                                                                            // string extras. + "" turns a null value into the
                                                                            // text "null".
                                                                            intent.putExtra("orderid", list.get(position).getOrderid() + "");
                                                                            intent.putExtra("name", list.get(position).getConnectname() + "");
                                                                            intent.putExtra("icon", list.get(position).getIcon() + "");
                                                                            ((Activity) context).startActivityForResult(intent, 0);  ///requestCode

                                                                        }
                                                                    });
                                                                }
                                                            }
            );
            companyCommentHolder. call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要拨打电话么?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPhone()));
                            if (ActivityCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            v.getContext().startActivity(intent);
                        }
                    });
                }
            });

        } else if (holder instanceof allplayHolder) {

            // Completed rows of type 8 or 10 that are not ready for a comment. They show the
            // summary and the dial button only.
            allplayHolder allplayHolder = (allplayHolder) holder;
            final RecruitOrderEntity entity = list.get(position);
            allplayHolder.mNumber.setText(entity.getOrderCode());
            allplayHolder.projectname.setText(entity.getProjectName());
            allplayHolder.name.setText("联系人："+entity.getConnectname());
            int count = entity.getSpareTimeList().size();
            String[] times = new String[count];
            for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                times[i] = entity.getSpareTimeList().get(i).getTimeInfo();
            }
            allplayHolder.mSalary.setText(entity.getSalaryWithUnit());
            if (count > 3) {
                allplayHolder.mMoreTime.setVisibility(View.VISIBLE);
                allplayHolder.recyclerView.setAdapter(new TimesAdapter(times, true));
            } else {
                allplayHolder. mMoreTime.setVisibility(View.GONE);
                allplayHolder.  recyclerView.setAdapter(new TimesAdapter(times, false));
            }
            allplayHolder. call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要拨打电话么?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPhone()));
                            if (ActivityCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            v.getContext().startActivity(intent);
                        }
                    });
                }
            });



            }
        else if (holder instanceof FooterHolder){
            // The footer sits at position list.size().
            FooterHolder footerHolder=(FooterHolder) holder;

            // The footer is hidden while its position is below 14, which means while fewer than 14
            // orders are loaded. For example, 10 orders put it at 10 and hide it, and 20 orders
            // put it at 20 and show it. GONE hides only the content; the footer still counts in
            // getItemCount.
            if (position<14){
                footerHolder.itemView.setVisibility(View.GONE);
            }else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }

            // The text reflects the state last passed to changeMoreStatus. A new state shows only
            // after the footer is bound again.
            switch (load_more_status){
                case PULLUP_LOAD_MORE :
                    footerHolder.textView.setText("上拉加载更多");

                    break;
                case LOADING_MORE :
                    footerHolder.textView.setText("正在加载中。。。");
                    break;
                case LOADING_NON:
                    footerHolder.textView.setText("--暂无更多数据--");
                    break;
            }

        }
    }

    /**
     * Sends an accept, cancel or reject action for one order on behalf of the logged-in user. It
     * removes the order that was at p when the request was sent, only on success.
     */
    private void click(Context v, String ordercode, final String action, final int p) {
        // Captured before the request so the success handler can find this same order again with
        // indexOf. By then earlier rows may have been removed and p may no longer point at it.
        final RecruitOrderEntity item = list.get(p);


        // The login name comes from the application's stored user info, which must be present when
        // the dialog is confirmed. The arguments follow the subscriber in the order login name,
        // order code, action.
        HttpMethods.getInstance().beemployedstatus(new ProgressSubscriber<HttpResult>(v) {
            @Override
            public void onNext(HttpResult httpResult) {
                super.onNext(httpResult);
                // A non-zero status leaves the list unchanged and shows no message here.
                if(httpResult.getStatus()==0){
                    DebugTools.toast(v,httpResult.getMessage());
                    int index = list.indexOf(item);
                    // indexOf returns -1 when the order is no longer in the list, for example
                    // after an earlier reply already removed it. In that case nothing changes.
                    if (index < 0) {
                        return;
                    }
                    list.remove(index);
                    // A full refresh rebinds the visible rows, so their listeners capture the
                    // shifted positions and the footer moves up by one.
                    notifyDataSetChanged();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), ordercode, action);
    }

    /**
     * One extra slot is reserved for the footer, so an empty list still gives 1: a single footer,
     * hidden because its position 0 is below 14.
     */
    @Override
    public int getItemCount() {
        return list.size()+1;
    }

    /**
     * The last position is always the footer. It is checked first so that list.get is never called
     * with list.size().
     */
    @Override
    public int getItemViewType(int position) {

        if(position+1==getItemCount()){
            return TYPE_FOOTER ;
        }else {

        // getOrderStatus() must be a decimal integer string; anything else makes parseInt throw
        // NumberFormatException.
        int  type=Integer.parseInt(list.get(position).getOrderStatus());
            // Statuses 1 to 6 map to the constant with the same value. Any unlisted status, such
            // as 7, is returned unchanged at the end and gets the empty holder from
            // onCreateViewHolder.
            if(2==type){
                return STAYEORDERRECEIVER;
            }
            else if (1==type){
                return STAYEMPLOYED;
            }
            else if (4==type){
                return STAYACCEPT;
            } else if (6==type){
                return CANNCEL;
            } else if (3==type){
                return STAYWORK;
            } else if (5==type){
                return TURNDOWN;
            } else if (8==type){
            // With no spare-time entries, a status 8 order falls through to return type, which
            // equals APPLAY anyway.
            if( list.get(position).getSpareTimeList().size()>0) {
                // Type 8 checks getMcommentstatus() and type 10 checks getPcommentstatus(), and
                // both also need the first entry's current status to be "1". Because && stops
                // early, getCurrentstatus() is read only when the comment flag is "1", and it must
                // then be non-null.
                if ("1".equals(list.get(position).getSpareTimeList().get(0).getMcommentstatus())&&list.get(position).getSpareTimeList().get(0).getCurrentstatus().equals("1"))
                          return COMMENT;
                else return APPLAY;
            }
            } else if (10==type){
// For example, status "10" with a first entry whose pcommentstatus and currentstatus are both "1"
// gives COMMENT (9). With pcommentstatus "0" it gives allplay (10).
if( list.get(position).getSpareTimeList().size()>0) {
    if ("1".equals(list.get(position).getSpareTimeList().get(0).getPcommentstatus())&&list.get(position).getSpareTimeList().get(0).getCurrentstatus().equals("1"))
    return COMMENT;
    else return allplay;
}
            }return type;

        }
    }
    /**
     * Sends the same request and handles success the same way as click. It is used by the
     * awaiting-pickup row with action "cancel", and con supplies the Context for the subscriber
     * and the toast.
     */
    private void cancle(Context con, String orderid, String action,final int p) {
        // Captured before the request for the same reason as in click: the order is found again
        // with indexOf when the reply arrives.
        final RecruitOrderEntity item = list.get(p);
        HttpMethods.getInstance().beemployedstatus(new ProgressSubscriber<HttpResult>(con) {
            @Override
            public void onNext(HttpResult httpResult) {
                super.onNext(httpResult);
                // Success is status 0, and only then is the order that was at p removed. The
                // removal shifts every later position down by one.
                if(httpResult.getStatus()==0){
                    DebugTools.toast(con,httpResult.getMessage());
                    int index = list.indexOf(item);
                    if (index < 0) {
                        return;
                    }
                    list.remove(index);
                    notifyDataSetChanged();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), orderid, action);

    }
    /**
     * Holder for awaiting-hiring rows. It caches the profile widgets and the hire and reject
     * buttons, found once when the holder is created.
     */
    public class StayEmployedHolder extends RecyclerView.ViewHolder {

        private ImageView zheng,renzheng;
        private TextView mNumber, mSalary,name,sex,older,jobs,education,workyears,dealNum;
        private RoundImageView header;
        private RatingBar ratingBar;
        private TextView unreceiver;
        private TextView receiver;

        public StayEmployedHolder(View itemView) {
            super(itemView);
            // Every id looked up here must exist in company_stay_becomplete_detail_adapter. A
            // missing id leaves its field null, and binding would then throw.
            mNumber = (TextView) itemView.findViewById(R.id.order_receiving_number);
            mSalary = (TextView) itemView.findViewById(R.id.company_salary);
            ratingBar= (RatingBar) itemView.findViewById(R.id.company_rating);
            name = (TextView) itemView.findViewById(R.id.name);
            sex = (TextView) itemView.findViewById(R.id.sex);
            older = (TextView) itemView.findViewById(R.id.older);
            jobs = (TextView) itemView.findViewById(R.id.jobs);
            education = (TextView) itemView.findViewById(R.id.education);
            workyears= (TextView) itemView.findViewById(R.id.workyears);
            dealNum = (TextView) itemView.findViewById(R.id.dealNum);
            header= (RoundImageView) itemView.findViewById(R.id.header);
            zheng= (ImageView) itemView.findViewById(R.id.zheng);
             renzheng= (ImageView) itemView.findViewById(R.id.renzheng);
            receiver = (TextView) itemView.findViewById(R.id.receiver);
            unreceiver = (TextView) itemView.findViewById(R.id.un_receiver);
        }
    }
    /**
     * Holder for awaiting-acceptance rows. The nested times list gets its vertical
     * LinearLayoutManager once per holder here, because a RecyclerView shows no items without a
     * layout manager.
     */
    public class StayAcceptHolder extends RecyclerView.ViewHolder {

        private TextView mMoreTime, mNumber, projectname, mSalary, name;
        private ImageView call;
        private RecyclerView recyclerView;
        private TextView receiver;
        private TextView unreceiver;

        public StayAcceptHolder(View itemView) {
            super(itemView);
            mMoreTime = (TextView) itemView.findViewById(R.id.employee_talent_more);
            mNumber = (TextView) itemView.findViewById(R.id.accept_number);
            projectname = (TextView) itemView.findViewById(R.id.accept_projectname);
            name = (TextView) itemView.findViewById(R.id.accept_name);
            mSalary = (TextView) itemView.findViewById(R.id.accept_salary);
            call = (ImageView) itemView.findViewById(R.id.accept_call);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.accept_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            receiver = (TextView) itemView.findViewById(R.id.receiver);
            unreceiver = (TextView) itemView.findViewById(R.id.un_receiver);
        }



    }


    /**
     * Holder for completed rows of type 8 and 10 that are not ready for a comment.
     */
    public class allplayHolder extends RecyclerView.ViewHolder {

        private TextView mMoreTime, mNumber, projectname,mSalary, name,statu;
        private ImageView call;
        private RecyclerView recyclerView;

        public allplayHolder(View view) {
            super(view);
            mMoreTime = (TextView)view. findViewById(R.id.employee_talent_more);
            mNumber = (TextView) view.findViewById(R.id.order_receiving_number);
            projectname = (TextView) view.findViewById(R.id.order_receiving_projectname);
            name = (TextView) view.findViewById(R.id.order_receiving_name);
            mSalary = (TextView) view.findViewById(R.id.order_receiving_salary);
            statu = (TextView) view.findViewById(R.id.statu);
            call = (ImageView) view.findViewById(R.id.order_receiving_call);
            recyclerView = (RecyclerView) view.findViewById(R.id.order_receiving_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));


        }


    }
    /**
     * Holder for comment-ready rows. It adds a comment button to the usual order summary widgets.
     */
    public class CompanyCommentHolder extends RecyclerView.ViewHolder {

        private TextView comment;

        private TextView mMoreTime, mNumber, projectname, mSalary, name;
        private ImageView call;
        private RecyclerView recyclerView;

        public CompanyCommentHolder(View itemView) {
            super(itemView);
            mMoreTime = (TextView) itemView.findViewById(R.id.employee_talent_more);
            comment= (TextView) itemView.findViewById(R.id.comment);
            mNumber = (TextView) itemView.findViewById(R.id.order_receiving_number);
            projectname = (TextView) itemView.findViewById(R.id.order_receiving_projectname);
            name = (TextView) itemView.findViewById(R.id.order_receiving_name);
            mSalary = (TextView) itemView.findViewById(R.id.order_receiving_salary);
            call = (ImageView)itemView. findViewById(R.id.order_receiving_call);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.order_receiving_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

        }
    }
        /**
         * Holder for cancelled rows. It looks up the same accept_ ids as StayAcceptHolder, so
         * company_cancle_adapter must define them.
         */
        public class CancleHolder extends RecyclerView.ViewHolder {


        private TextView receiver;
        private TextView unreceiver;

        private TextView mMoreTime, mNumber, projectname, mSalary, name;
        private ImageView call;
        private RecyclerView recyclerView;

        public CancleHolder(View view) {
            super(view);

            mMoreTime = (TextView)view. findViewById(R.id.employee_talent_more);
            mNumber = (TextView) view.findViewById(R.id.accept_number);
            projectname = (TextView) view.findViewById(R.id.accept_projectname);
            name = (TextView) view.findViewById(R.id.accept_name);
            mSalary = (TextView) view.findViewById(R.id.accept_salary);
            call = (ImageView) view.findViewById(R.id.accept_call);
            recyclerView = (RecyclerView) view.findViewById(R.id.accept_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }


    }

    /**
     * Holder for status 3 and 5 rows. It uses the be_complete_ ids plus the applay button, which
     * binding hides.
     */
    public class StayEmployeeCompleteHolder extends RecyclerView.ViewHolder {

        private TextView mMoreTime,applay, mNumber, projectname,mSalary, name;
        private ImageView call;
        private RecyclerView recyclerView;

        public StayEmployeeCompleteHolder(View view) {
            super(view);
            mMoreTime = (TextView)view. findViewById(R.id.employee_talent_more);
            applay = (TextView)view.findViewById(R.id.applay);


            mNumber = (TextView) view.findViewById(R.id.be_complete_number);
            projectname = (TextView) view.findViewById(R.id.be_complete_projectname);
            name = (TextView) view.findViewById(R.id.be_complete_name);
            mSalary = (TextView) view.findViewById(R.id.be_complete_salary);
            call = (ImageView) view.findViewById(R.id.be_complete_call);
            recyclerView = (RecyclerView) view.findViewById(R.id.be_complete_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));


        }




    }
    /**
     * Holder for awaiting-pickup rows. Its cancel button leads to cancle.
     */
    public class StayeorderreceiverHolder extends RecyclerView.ViewHolder {
        private TextView mMoreTime;

        private TextView mNumber;
        private TextView projectname;
        private TextView mSalary;
        private TextView statu;
        private TextView name;
        private TextView cancle;
        private ImageView call;
        private RecyclerView recyclerView;

        public StayeorderreceiverHolder(View itemView) {
            super(itemView);
            mMoreTime = (TextView) itemView.findViewById(R.id.employee_talent_more);

            mNumber = (TextView) itemView.findViewById(R.id.order_receiving_number);
            projectname = (TextView) itemView.findViewById(R.id.order_receiving_projectname);
            name = (TextView) itemView.findViewById(R.id.order_receiving_name);
            mSalary = (TextView) itemView.findViewById(R.id.order_receiving_salary);
            statu = (TextView) itemView.findViewById(R.id.statu);
            cancle = (TextView) itemView.findViewById(R.id.cancle);
            call = (ImageView) itemView.findViewById(R.id.order_receiving_call);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.order_receiving_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }


    }
    /**
     * 更新加载更多的状态
     */
    public void changeMoreStatus(int status){
        // Only stores the state. Callers must notify the adapter, for example with
        // notifyItemChanged(getItemCount() - 1) for the footer, before the footer text changes.
        load_more_status=status;
    }



    /**
     * Click callback shape carrying the row view and its position. This adapter registers click
     * listeners only and never binds long presses.
     */
    public interface OnItemClickListener {
        /**
         * 在列表中单击
         */
        void onItemClick(View view, int position);
        /**
         * 在列表中长按
         */
        void onItemLongClick(View view, int position);

    }


    /**
     * Holds the footer's text view, which onBindViewHolder rewrites from load_more_status on each
     * bind.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.footer_text);
        }
    }
}
