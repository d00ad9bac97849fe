/*
 * Drives an editable list of post blocks: row 0 is a title field, and every later row is a text
 * block or an image block taken from the bean's topic list. Each row's text watcher writes edits
 * straight back into that list. Text blocks also report the bean's total text length to the host
 * through ContentTextChanged. Each block row carries a small menu whose buttons ask
 * OnTravelOptListener to insert text or image blocks, within count limits. Rows are reordered by
 * swapping list entries in onItemMove and removed either at once, when a text block is blank, or
 * after a confirmation dialog.
 */
package com.vallavio.babybook.common.bbs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.bbs.bean.PostSendBean;
import com.vallavio.babybook.common.bbs.ui.NormalDialog;
import com.vallavio.babybook.common.bbs.utils.SmileyParser;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.helper.ItemTouchHelperAdapter;
import com.vallavio.babybook.common.widget.helper.OnTravelOptListener;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;

import java.io.File;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter positions map one-to-one onto entries of postSendBean.getTopicText(), so every position
 * read here indexes that list directly, and every removal or swap changes the list before the
 * matching notify call.
 */
public class TravelEditsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Chooses the hint and title length cap in the bind methods: 1 caps the title at 50
     * characters, 2 at 20, and any other value leaves both the title hint and title filters unset.
     */
    private int type;   //1是帖子发帖  2是游记
    private boolean isNew = false;
    private final Activity activity;
    private PostSendBean postSendBean;
    private final OnTravelOptListener onTravelOptListener;
    private final LayoutInflater inflater;

    /**
     * View types from getItemViewType; the title type serves position 0 and any later block whose
     * cType is 5.
     */
    private final int CARD_TYPE_CONTENT = 0;  //文字
    private final int CARD_TYPE_IMAGE_OR_VIDEO = 1;  //图片或视频
    private final int CARD_TYPE_TITLE = 2;  //标题
    /**
     * Codes handed to OnTravelOptListener.onItemAddClick to say which kind of block the user asked
     * to insert.
     */
    public static final int TYPE_IMAGE_ADD = 129;
    public static final int TYPE_SEC_ADD = 130;
    public static final int TYPE_CONTENT_ADD = 131;
    /**
     * Applied as a LengthFilter on every text block, and the toast threshold in the text watcher.
     */
    private static final int CONTENT_LIMIT = 20000;//文字框20000字
    /**
     * Compared with postSendBean.getContentBlockCount() before a new text block is requested.
     */
    private static final int MAX_CONTENT_LIMIT = 50;//文字块50个
    /**
     * Compared with postSendBean.getImageWithGIFCount() before a new image block is requested.
     */
    public static final int MAX_IMAGE_LIMIT = 20; //最大可添加图片
    public static final int MAX_SECTITLE_LIMIT = 50;
    private int menuShowItem = -1;

    private boolean isShowAddItem = false;  //是否显示添加扩展选项

    /**
     * Told about title touches and text block clicks, so the host can react to focus moving
     * between fields.
     */
    private final ContentViewCallBack contentViewCallBack;
    private final ContentTextChanged contentTextChanged;         //文字变化回调

    /**
     * Only stores references; nothing is inflated until RecyclerView asks. postSendBean must not
     * be null, since getItemCount reads it directly.
     */
    public TravelEditsAdapter(Activity context, PostSendBean postSendBean,
                              int type, OnTravelOptListener onTravelOptListener,
                              ContentViewCallBack listener, ContentTextChanged contentTextChanged) {
        this.activity = context;
        this.postSendBean = postSendBean;
        this.onTravelOptListener = onTravelOptListener;
        inflater = LayoutInflater.from(context);
        this.contentViewCallBack = listener;
        this.contentTextChanged = contentTextChanged;
        this.type = type;
        this.isNew = isNew;
    }

    /**
     * Replaces the whole backing bean and rebinds every row, since positions, view types and count
     * may all differ from the old list.
     */
    public void resetData(PostSendBean postSendBean) {
        this.postSendBean = postSendBean;
        notifyDataSetChanged();
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps only when the target entry's cType is non-negative and not 3, so such rows stay
        // put; e.g. dragging from 2 onto a cType 3 row at 3 leaves list and view unchanged. The
        // method returns true whether or not a swap happened.
        if ((postSendBean.getTopicText().get(toPosition).getcType() >= 0 && postSendBean.getTopicText().get(toPosition).getcType() != 3) ) {
            Collections.swap(postSendBean.getTopicText(), fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * Swipe dismissal does nothing; blocks leave the list only through the delete buttons.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the title row whatever its cType. Later rows map cType 1 to the
        // image type and 5 to the title type; a null entry or any other cType, e.g. 3, renders as
        // a text block.
        if (position == 0) {
            return CARD_TYPE_TITLE;
        }

        if (postSendBean.getTopicText().get(position) == null) {
            return CARD_TYPE_CONTENT;
        }
        int contentType = postSendBean.getTopicText().get(position).getcType();
        if (contentType == 0) return CARD_TYPE_CONTENT;
        if (contentType == 1) return CARD_TYPE_IMAGE_OR_VIDEO;
        if (contentType == 5) return CARD_TYPE_TITLE;
        return CARD_TYPE_CONTENT;
    }

    /**
     * Returns null only for a view type that getItemViewType never produces.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CARD_TYPE_CONTENT) {
            View view = inflater.inflate(R.layout.lib_travel_edit_content_item, parent, false);
            return new TravelContentViewHolder(view);
        } else if (viewType == CARD_TYPE_IMAGE_OR_VIDEO) {
            View view = inflater.inflate(R.layout.lib_travel_edit_image_item, parent, false);
            return new TravelImageViewHolder(view);
        } else if (viewType == CARD_TYPE_TITLE) {
            View view = inflater.inflate(R.layout.lib_travel_title_item, parent, false);
            return new TravelTitleViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TravelTitleViewHolder) {
            // Title holders at other positions get no title binding here, so their field keeps
            // whatever it last showed.
            if (position == 0) {
                onBindTraveTitleViewHolder(holder);
            }
        } else if (holder instanceof TravelContentViewHolder) {
            // The first block under the title has its delete icon hidden; every other text block
            // shows it.
            if(position == 1) {
                ((TravelContentViewHolder) holder).contentDelView.setVisibility(View.GONE);
            } else {
                ((TravelContentViewHolder) holder).contentDelView.setVisibility(View.VISIBLE);
            }
            onBindTravelContentViewHolder(holder);
        } else if (holder instanceof TravelImageViewHolder) {
            onBindTravelImageViewHolder(holder);
        }

        /************menu layout show all operations by default**************/
        if(position != 0) {
            // All row holders extend TravelOptViewHolder, so the cast holds for every non-title
            // row.
            TravelOptViewHolder holder1 = (TravelOptViewHolder)holder;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder1.menuLayout.getLayoutParams();
            // Last row: the add menu is forced open, the toggle hidden, and a 20dp right margin
            // used. Other rows show the toggle and keep the menu's current visibility, with 60dp
            // to leave room for it; e.g. with 3 entries, only position 2 takes the first branch.
            if(position+1 == postSendBean.getTopicText().size()) {
                holder1.contentOpt.setVisibility(View.VISIBLE);
                holder1.imageOpt.setVisibility(View.VISIBLE);
                holder1.menuLayout.setVisibility(View.VISIBLE);
                holder1.extraOpt.setVisibility(View.GONE);
                params.setMargins(0, 0, SizeUtils.dip2px(activity, 20), 0);

            } else {
                holder1.extraOpt.setVisibility(View.VISIBLE);
                params.setMargins(0, 0, SizeUtils.dip2px(activity, 60), 0);
            }
            holder1.menuLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onAnimationEnd(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {

    }

    /**
     * Counts the title at index 0 too; a null list gives an empty adapter.
     */
    @Override
    public int getItemCount() {
        return postSendBean.getTopicText() == null ? 0 : postSendBean.getTopicText().size();
    }

    /**
     * Wires the menu buttons of a block row. It is called on every bind, so each rebind replaces
     * the listeners, and each listener reads the holder's adapter position at click time rather
     * than at bind time.
     */
    private void onBindTravelOptViewHolder(RecyclerView.ViewHolder holder) {
        TravelOptViewHolder optViewHolder = (TravelOptViewHolder) holder;
        optViewHolder.contentOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block counts come from the bean at click time, so earlier removals are
                // reflected; with 50 text blocks already present, a click only shows the toast.
                if (postSendBean.getContentBlockCount() < MAX_CONTENT_LIMIT) {
                    onTravelOptListener.onItemAddClick(holder, TYPE_CONTENT_ADD);
                } else {
                    ToastUtils.show(activity, "最多可添加" + MAX_CONTENT_LIMIT + "个正文模块");
                }
            }
        });
        optViewHolder.imageOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add request goes to the listener first; the visibility reset below then
                // restores the full menu on the clicked row.
                if(postSendBean.getImageWithGIFCount() < MAX_IMAGE_LIMIT) {
                    onTravelOptListener.onItemAddClick(holder, TYPE_IMAGE_ADD);
                    ((TravelOptViewHolder)holder).contentOpt.setVisibility(View.VISIBLE);
                    ((TravelOptViewHolder)holder).imageOpt.setVisibility(View.VISIBLE);
                    ((TravelOptViewHolder)holder).menuLayout.setVisibility(View.VISIBLE);
                    // Same last-row rule as in onBindViewHolder, applied with the position at
                    // click time.
                    if(holder.getAdapterPosition()+1 == postSendBean.getTopicText().size()) {
                        ((TravelOptViewHolder)holder).extraOpt.setVisibility(View.GONE);
                    } else {
                        ((TravelOptViewHolder)holder).extraOpt.setVisibility(View.VISIBLE);
                    }
                    LogUtils.d("holder  :   "+holder.getAdapterPosition());
                    LogUtils.d("holder  :   "+postSendBean.getTopicText().size());
                } else {
                    ToastUtils.show(activity, "最多可添加" + MAX_IMAGE_LIMIT + "个图片模块");
                }
            }
        });

        optViewHolder.extraOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftInput();
                // The row's own menu visibility decides the toggle; isShowAddItem records the last one.
                // notifyDataSetChanged then rebinds every row.
                if(((TravelOptViewHolder)holder).menuLayout.getVisibility() != View.VISIBLE) {
                    ((TravelOptViewHolder)holder).extraOpt.setVisibility(View.VISIBLE);
                    ((TravelOptViewHolder)holder).contentOpt.setVisibility(View.VISIBLE);
                    ((TravelOptViewHolder)holder).imageOpt.setVisibility(View.VISIBLE);
                    ((TravelOptViewHolder)holder).menuLayout.setVisibility(View.VISIBLE);
                    isShowAddItem = false;
                    LogUtils.d("111111111");
                } else {
                    ((TravelOptViewHolder)holder).extraOpt.setVisibility(View.VISIBLE);
                    ((TravelOptViewHolder)holder).contentOpt.setVisibility(View.GONE);
                    ((TravelOptViewHolder)holder).imageOpt.setVisibility(View.GONE);
                    ((TravelOptViewHolder)holder).menuLayout.setVisibility(View.GONE);
                    isShowAddItem = true;
                    LogUtils.d("222222222");
                }
                // The full rebind reruns onBindViewHolder for every row. For non-last rows that
                // pass leaves menuLayout alone, so the toggled state survives, while the last row
                // is forced back to an open menu.
                notifyDataSetChanged();
            }
        });
    }

    //获取当前焦点，关闭软键盘
    private void closeSoftInput() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view, or one not attached to a window, the keyboard is left as it is.
        View focusView = activity.getCurrentFocus();
        if (focusView != null && focusView.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Binds the title item
     */
    private void onBindTraveTitleViewHolder(RecyclerView.ViewHolder holder) {
        // Text is restored only when entry 0 has cType 5. msg must be non-null here, since its
        // length puts the cursor at the end. This setText runs while the previous watcher is still
        // attached, so it fires once and writes the same text back to entry 0.
        if (postSendBean.getTopicText().get(holder.getAdapterPosition()).getcType() == 5) {
            String value = postSendBean.getTopicText().get(0).getMsg();
            final TravelTitleViewHolder titleViewHolder = (TravelTitleViewHolder) holder;
            titleViewHolder.titleEdit.setText(value);
            titleViewHolder.titleEdit.setSelection(value.length());
        }

        TravelTitleViewHolder titleViewHolder = (TravelTitleViewHolder) holder;
        titleViewHolder.titleEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch-down the field is made focusable and focused before the host is told;
                // returning false lets the EditText still handle the touch itself, such as placing
                // the cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((TravelTitleViewHolder) holder).titleEdit.setFocusable(true);
                    ((TravelTitleViewHolder) holder).titleEdit.setFocusableInTouchMode(true);
                    ((TravelTitleViewHolder) holder).titleEdit.requestFocus();
                    ((TravelTitleViewHolder) holder).titleEdit.requestFocusFromTouch();
                    contentViewCallBack.onTitleClicked();
                }
                return false;
            }
        });

        // Drops the watcher from the previous bind, so a recycled view never has two watchers
        // writing into the list.
        if (titleViewHolder.titleWatcher != null) {
            titleViewHolder.titleEdit.removeTextChangedListener(titleViewHolder.titleWatcher);
        }
        titleViewHolder.titleWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Writes the whole current text into the entry at the holder's position. The catch
                // swallows failures such as an index of NO_POSITION (-1) while the row is
                // detached.
                try {
                    String thisText = ((TravelTitleViewHolder) holder).titleEdit.getText().toString();
                    postSendBean.getTopicText().get(holder.getAdapterPosition()).setMsg(thisText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        titleViewHolder.titleEdit.addTextChangedListener(titleViewHolder.titleWatcher);

        // setFilters replaces any earlier filters, pairing inputFilter with the length cap chosen
        // by type.
        if (type == 1) {
            titleViewHolder.titleEdit.setHint("起个响亮的标题...");
            titleViewHolder.titleEdit.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(50)});
        } else if(type == 2) {
            titleViewHolder.titleEdit.setHint("标题不超过20字...");
            titleViewHolder.titleEdit.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
        }
    }

    /**
     * Binds a text content item
     */
    private void onBindTravelContentViewHolder(RecyclerView.ViewHolder holder) {
        // Menu buttons are wired first, so every text row also gets its add and toggle actions.
        onBindTravelOptViewHolder(holder);
        final TravelContentViewHolder contentViewHolder = (TravelContentViewHolder) holder;
        contentViewHolder.contentLayout.setVisibility(View.VISIBLE);
        // SmileyParser turns the stored msg into the displayed text. The previous watcher is still
        // attached here, so it fires for this setText, writing the view's text back to the same
        // entry and reporting the total length.
        contentViewHolder.contentView.setText(SmileyParser.replace(activity, postSendBean.getTopicText().get(holder.getAdapterPosition()).getMsg()));
        contentViewHolder.contentView.setOnTouchListener(new View.OnTouchListener() {
            // Time and action of the last ACTION_DOWN, kept per bound listener, to tell a tap from
            // a longer press.
            long lastDownEventTemp;
            int lastDownEvent;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the text can scroll vertically, the parent is asked not to intercept, so a
                // drag scrolls the EditText instead of the list.
                if(canVerticalScroll(((TravelContentViewHolder) holder).contentView)) {
                    ((TravelContentViewHolder) holder).contentView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction()== MotionEvent.ACTION_UP) {
                    // A down then up within 500 ms counts as a tap and goes to the listener, whose
                    // return value decides whether the touch is consumed; e.g. down at 1000 ms and
                    // up at 1300 ms qualifies, while an up at 1600 ms falls through to false.
                    if (lastDownEvent == MotionEvent.ACTION_DOWN && System.currentTimeMillis() - lastDownEventTemp < 500) {
                        return onTravelOptListener.onItemEditTextTouched(holder);
                    }
                }else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastDownEvent = event.getAction();
                    lastDownEventTemp = System.currentTimeMillis();
                }
                return false;
            }
        });

        // Same detach-then-attach order as the title, so only the newest watcher writes into the
        // list.
        if (contentViewHolder.contentWatcher != null) {
            contentViewHolder.contentView.removeTextChangedListener(contentViewHolder.contentWatcher);
        }
        contentViewHolder.contentWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // The toast shows only while this field has focus, so a setText during binding on
                // a full block stays silent. At 20000 characters the LengthFilter already blocks
                // further input.
                if (((TravelContentViewHolder) holder).contentView.getText().length() >= CONTENT_LIMIT && (((TravelContentViewHolder) holder).contentView.hasFocus())) {
                    ToastUtils.show(activity, "您已写满" + CONTENT_LIMIT + "字");
                }
                try {
                    String thisText = ((TravelContentViewHolder) holder).contentView.getText().toString();
                    postSendBean.getTopicText().get(holder.getAdapterPosition()).setMsg(thisText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bean recomputes the total across all blocks after the write, so the host
                // receives the whole post's length, not this block's.
                int contentLength = postSendBean.getContentLength();
                contentTextChanged.TextChange(contentLength);
                ((TravelContentViewHolder) holder).contentView.setFilters(new InputFilter[]{inputFilter,
                        new InputFilter.LengthFilter(CONTENT_LIMIT)});
                LogUtils.d(" contentLength   " + contentLength);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        contentViewHolder.contentView.addTextChangedListener(contentViewHolder.contentWatcher);

        contentViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host is told first, then the field takes focus.
                contentViewCallBack.onClickContentView(view);
                ((TravelContentViewHolder) holder).contentView.setFocusable(true);
                ((TravelContentViewHolder) holder).contentView.setFocusableInTouchMode(true);
                ((TravelContentViewHolder) holder).contentView.requestFocus();
                ((TravelContentViewHolder) holder).contentView.requestFocusFromTouch();
            }
        });

        contentViewHolder.contentDelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank text, after trimming, is removed at once; any other text goes through the
                // confirmation dialog. Both position reads happen before notifyItemRemoved, so
                // they return the same index.
                if(((TravelContentViewHolder) holder).contentView.getText().toString().trim().equals("")) {
                    postSendBean.getTopicText().remove(holder.getAdapterPosition());
                    notifyItemRemoved(holder.getAdapterPosition());
                } else {
                    showDelDialog(activity, holder.getAdapterPosition());
                }
            }
        });

        // Block hints depend on type; any value other than 1 or 2 leaves the hint as the layout
        // set it.
        if (type == 1) {
            contentViewHolder.contentView.setHint("输入正文，分享生活");
        } else if(type == 2) {
            contentViewHolder.contentView.setHint("正文不少于300字，图片不少于5张...");
        }
        // The watcher re-sets these same filters on each text change.
        contentViewHolder.contentView.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(CONTENT_LIMIT)});
    }

    /**
     * Shared by the title and every text block. Returning an empty string drops the whole inserted
     * chunk if any one character matches, and null keeps it unchanged; e.g. pasting a sentence
     * with one matching character inserts nothing.
     */
    private final InputFilter inputFilter = new InputFilter() {
        // Covers code points U+1F000 to U+1F7FF through the surrogate-pair ranges, plus U+2600 to
        // U+27FF.
        final Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Wires the menu first, then loads the block's image and sets the rotate and delete clicks.
     */
    private void onBindTravelImageViewHolder(RecyclerView.ViewHolder holder) {
        onBindTravelOptViewHolder(holder);
        // Only cType 1 maps to this view type, and only cType 1 runs the loading branch below.
        int contentType = postSendBean.getTopicText().get(holder.getAdapterPosition()).getcType();
        String imageUrl = "";
        final TravelImageViewHolder imageViewHolder = (TravelImageViewHolder) holder;
        imageViewHolder.itemLayout.setVisibility(View.VISIBLE);
        if (contentType == 1) {
            imageViewHolder.signView.setVisibility(View.GONE);
            imageUrl = postSendBean.getTopicText().get(holder.getAdapterPosition()).getLocalPath();
            LogUtils.d("imageUrl: " + imageUrl);
            // Paths under /storage load as files, and https and other http addresses are used as
            // given. Any other form leaves imageUri null when it is
            // passed to Glide.
            if (!TextUtils.isEmpty(imageUrl) && imageUrl != null) {
                imageViewHolder.imageView.setVisibility(View.VISIBLE);
                Uri imageUri = null;
                if (imageUrl.startsWith("/storage")) {
                    File imageFile = new File(imageUrl);
                    // A missing local file clears the stored path and shows the placeholder, and
                    // imageUri stays null for the Glide call below.
                    if (imageFile.exists()) {
                        imageUri = Uri.fromFile(imageFile);
                    } else {
                        postSendBean.getTopicText().get(holder.getAdapterPosition()).setLocalPath("");
                        imageViewHolder.imageView.setImageResource(R.drawable.default_300x200);
                        LogUtils.d("本地不存在");
                    }
                } else if (imageUrl.startsWith("https")) {
                    imageUri = Uri.parse(imageUrl);
                } else if (imageUrl.startsWith("http")) {
                    imageUri = Uri.parse(imageUrl);
                }

                GlideManager.getInstance().display(imageUri, imageViewHolder.imageView);
            } else {
                // An empty path hides the image view entirely.
                imageViewHolder.imageView.setVisibility(View.GONE);
            }
        }
        LogUtils.d("finalImageUrl: " + imageUrl);
        // The click handler uses the path captured at bind time, not the bean's current one; after
        // a missing file cleared the stored path, this still holds the old /storage string.
        final String finalImageUrl = imageUrl;
        imageViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotation is offered only for a non-empty path that does not end in .gif, and the
                // entry is looked up by the holder's position at click time.
                if (!TextUtils.isEmpty(finalImageUrl) && !finalImageUrl.endsWith(".gif")) {
                    onTravelOptListener.onImageRotateClick(holder, postSendBean.getTopicText().get(holder.getAdapterPosition()));
                }
            }
        });

        /**
         *  delete image block
         */
        imageViewHolder.delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Image blocks always ask for confirmation, unlike blank text blocks.
                showDelDialog(activity, holder.getAdapterPosition());
            }
        });
    }

    /**
     * The position is fixed when the dialog opens. The positive button only dismisses; the
     * negative button removes that index from the list, then notifies the view, then dismisses.
     */
    private void showDelDialog(Activity activity, int adapterPosition){
        new NormalDialog.Builder(activity,false).setMessage("确定删除该模块？").
                setPositiveButton("取消", activity.getResources().getColor(R.color.color_333333), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("确定", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which){
                        postSendBean.getTopicText().remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        dialog.dismiss();
                    }
                }).showChooseDialog().show();
    }

    /**
     * Compares the laid-out text height with the height inside the compound padding, and needs a
     * non-null layout. Example: content 800 px, visible 500, diff 300; scrollY 0 gives 0 < 299 and
     * scrollY 299 gives 299 > 0, so both return true.
     */
    private boolean canVerticalScroll(EditText editText) {
        // 滚动的距离
        int scrollY = editText.getScrollY();

        // 控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();

        // 控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();

        // 控件内容总高度与实际显示高度的差值
        int scrollDiff = scrollRange - scrollExtent;
        if (scrollDiff > 0) {
            if (scrollY > 0 || scrollY  < (scrollDiff - 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Base holder for every row, title included, holding the block menu views looked up by id;
     * findViewById yields null where the inflated layout lacks an id.
     */
    public class TravelOptViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout optRootView;
        public final TextView contentOpt;
        public final TextView imageOpt;
        public final LinearLayout menuLayout;
        public final ImageView extraOpt;

        public TravelOptViewHolder(View view) {
            super(view);
            optRootView = (RelativeLayout) view.findViewById(R.id.lib_travel_opt_root);
            contentOpt = (TextView) view.findViewById(R.id.lib_travel_opt_menu_content);
            imageOpt = (TextView) view.findViewById(R.id.lib_travel_opt_menu_image);
            menuLayout = (LinearLayout) view.findViewById(R.id.lib_travel_opt_menu);
            extraOpt = (ImageView) view.findViewById(R.id.lib_travel_opt_extra);
        }
    }

    /**
     * contentWatcher is mutable so each bind can detach the watcher added by the previous one.
     */
    public class TravelContentViewHolder extends TravelOptViewHolder {
        public TextWatcher contentWatcher;
        public final EditText contentView;
        public final RelativeLayout contentViewLayout;
        public final ImageView contentDelView;
        public final LinearLayout contentLayout;

        public TravelContentViewHolder(View view) {
            super(view);
            contentView = (EditText) view.findViewById(R.id.lib_travel_content_item_txt);
            contentViewLayout = (RelativeLayout) view.findViewById(R.id.lib_travel_content_item_layout);
            contentDelView = (ImageView) view.findViewById(R.id.lib_travel_content_item_del);
            contentLayout = (LinearLayout) view.findViewById(R.id.lib_travel_content_layout);
        }
    }

    /**
     * Holds the image, its delete and sign icons, and the containers toggled visible on bind.
     */
    public class TravelImageViewHolder extends TravelOptViewHolder {
        public final LinearLayout imageLayout;
        public final RelativeLayout imageRLayout;
        public final ImageView imageView;
        public final ImageView delView;
        public final ImageView signView;
        public final LinearLayout itemLayout;

        public TravelImageViewHolder(View view) {
            super(view);
            imageLayout = (LinearLayout) view.findViewById(R.id.lib_travel_image_item_layout);
            imageRLayout = (RelativeLayout) view.findViewById(R.id.lib_travel_image_item_layout_r);
            imageView = (ImageView) view.findViewById(R.id.lib_travel_image_item_img);
            signView = (ImageView) view.findViewById(R.id.lib_travel_image_item_sign);
            delView = (ImageView) view.findViewById(R.id.lib_travel_image_item_del);
            itemLayout = (LinearLayout) view.findViewById(R.id.lib_travel_image_layout);
        }
    }

    /**
     * titleWatcher is kept for the same detach-before-attach step used by text blocks.
     */
    public class TravelTitleViewHolder extends TravelOptViewHolder {
        public TextWatcher titleWatcher;
        public final EditText titleEdit;

        public TravelTitleViewHolder(View view) {
            super(view);
            titleEdit = (EditText) view.findViewById(R.id.titleEdt);
        }
    }

    /**
     * Receives the bean's total text length after every edit in any text block.
     */
    public interface ContentTextChanged {
        void TextChange(int count);
    }

    /**
     * Host hooks for focus-related clicks: a text block click and a title touch-down.
     */
    public interface ContentViewCallBack {
        void onClickContentView(View v);
        void onTitleClicked();
    }
}
