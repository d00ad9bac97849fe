/*
 * Screen for adding or editing a food feeding record. The user picks a start time, enters a food
 * name, chooses a texture and an intake amount, optionally attaches up to nine photos and writes a
 * remark, then saves. ComFoodPresenter handles dialogs, the default time, loading, uploads and
 * saving, and reports back through the ComFoodContract.View callbacks. In edit mode (type 1) the
 * record for dataId is loaded into the form first. On save, photos that exist only as local files
 * are uploaded before the body is posted, and existing photo paths are sent as they are.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.food;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.GridViewForScrollView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.happybaby.common.base.BaseFragment;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.libraries.photo.MakePhotoUtils;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.widght.SelectTakePhotoDialog;
import com.vallavio.babybook.happybaby.module.mine.babytools.adapter.PhotoAdapter;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.lactation.LactationFragment;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.pump.PumpSuckFragment;
import com.vallavio.babybook.happybaby.module.mine.babytools.photo.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComFoodFragment extends BaseFragment<ComFoodPresenter> implements ComFoodContract.View, View.OnClickListener {
    private TextView mEatTimeTv;
    private TextView mStartTv;
    private TextView mFoodTagTv;
    private EditText mFoodTv;
    private TextView mCharacterFlagTv;
    private TextView mCharacterTv;
    private TextView mIntakeFlagTv;
    private TextView mIntakeTv;
    private TextView mSaveTv;
    private GridViewForScrollView mPhotoGrid;
    private EditText mPhotoEdit;
    private PhotoAdapter adapter;

    /**
     * Backs the photo grid: the adapter holds this same list, so it is changed in place and
     * followed by notifyDataSetChanged. Items loaded from a record have only a path, while new
     * picks carry a file.
     */
    private ArrayList<ImageExtraModel> photoPreviewList = new ArrayList();

    /**
     * Request code for PhotoPreviewActivity. onActivityResult passes results with any other code
     * to the picker dialog.
     */
    private int PHOTO_REQUEST_CODE = 101;
    private SelectTakePhotoDialog dialog;
    /**
     * Shared instance returned by both getInstance methods until onDestroy clears it.
     */
    private static ComFoodFragment fragment;

    private int type = 0; //0添加，1编辑
    //编辑回显数据id
    private String dataId;

    private LoadView mLoadView;
    /**
     * Image paths sent as imgList. onSave clears and rebuilds it, and it is handed to
     * presenter.uploadPhoto together with the expected total count.
     */
    private List<String> photoPathList = new ArrayList<>();


    private int character;    //状态，1稀滑、2粘稠、3泥状、4半固体、5固体
    private String appetite;  //食欲
    private int appetiteUnit = 1; //食欲单位，1勺、2碗
    private int FOOD_MAX_LENGTH = 20;// 食物
    private int PHOTO_EDIT_MAX_LENGTH = 144;// 备注
    /**
     * Stays -1 only when no arguments were set, because getInstance(type, dataId, pageFlag) always
     * stores pageFlag. onSuccess uses -1 to decide whether to also call onKeyDown on the lactation
     * and pump screens.
     */
    private int selectedIndex = -1;

    /**
     * Returns the shared instance, creating it if needed, and leaves its current arguments
     * untouched.
     */
    public static ComFoodFragment getInstance() {
        if (fragment == null) {
            fragment = new ComFoodFragment();
        }
        return fragment;
    }

    /**
     * @param type      0添加，1编辑
     */
    public static ComFoodFragment getInstance(int type, String dataId, int pageFlag) {
        if (fragment == null) {
            fragment = new ComFoodFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("selectedIndex", pageFlag);
        bundle.putString("dataId", dataId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setPresenter() {
        presenter = new ComFoodPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.com_food_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views, listeners and the grid adapter are set up first. Arguments are read next, and
        // getData must come after them because it depends on type and dataId.
        initView(view);
        initListener();
        initPhoto();

        if (getArguments() != null) {
            type = getArguments().getInt("type");
            selectedIndex = getArguments().getInt("selectedIndex");
            dataId = getArguments().getString("dataId");
        }
        getData();
    }

    private void initView(View view) {
        mEatTimeTv = view.findViewById(R.id.eat_time_tv);
        mStartTv = view.findViewById(R.id.start_tv);
        mFoodTagTv = view.findViewById(R.id.food_tag_tv);
        mFoodTv = view.findViewById(R.id.food_tv);
        mCharacterFlagTv = view.findViewById(R.id.character_tag_tv);
        mCharacterTv = view.findViewById(R.id.character_tv);
        mIntakeFlagTv = view.findViewById(R.id.intake_flag_tv);
        mIntakeTv = view.findViewById(R.id.intake_tv);
        mSaveTv = view.findViewById(R.id.save_tv);
        mPhotoGrid = view.findViewById(R.id.photo_grid);
        mPhotoEdit = view.findViewById(R.id.photo_edt);
        mLoadView = view.findViewById(R.id.load_view);

        mFoodTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Length is measured on trimmed text, so surrounding spaces do not count. When it
                // is over 20, the raw text is cut to its first 20 characters and the cursor moves
                // to the end. The setText call fires this listener again with 20 characters, which
                // passes the check.
                if (charSequence.toString().trim().length() > FOOD_MAX_LENGTH) {
                    mFoodTv.setText(charSequence.toString().substring(0, FOOD_MAX_LENGTH));
                    mFoodTv.setSelection(FOOD_MAX_LENGTH);
                    ToastUtils.show(getCtx(), "最多可输入" + FOOD_MAX_LENGTH + "字");
                }

                // Save turns on only when this text, the time, the texture and the intake are all
                // non-empty. The text is not trimmed here, so a field of only spaces counts as
                // filled.
                if (!StringUtils.isEmpty(charSequence.toString()) && !StringUtils.isEmpty(mStartTv.getText().toString())
                        && !StringUtils.isEmpty(mCharacterTv.getText().toString()) && !StringUtils.isEmpty(mIntakeTv.getText().toString())) {
                    mSaveTv.setEnabled(true);
                    mSaveTv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mSaveTv.setEnabled(false);
                    mSaveTv.setTextColor(getResources().getColor(R.color.color_b9b9b9));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mPhotoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same truncation rule as the food name, with a limit of 144 characters for the
                // remark.
                if (charSequence.toString().trim().length() > PHOTO_EDIT_MAX_LENGTH) {
                    mPhotoEdit.setText(charSequence.toString().substring(0, PHOTO_EDIT_MAX_LENGTH));
                    mPhotoEdit.setSelection(PHOTO_EDIT_MAX_LENGTH);
                    ToastUtils.show(getCtx(), "最多可输入" + PHOTO_EDIT_MAX_LENGTH + "字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void initListener() {
        mEatTimeTv.setOnClickListener(this);
        mStartTv.setOnClickListener(this);
        mCharacterFlagTv.setOnClickListener(this);
        mCharacterTv.setOnClickListener(this);
        mIntakeFlagTv.setOnClickListener(this);
        mIntakeTv.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
    }

    /**
     * In edit mode the loader is shown and the record is requested; the form is filled later in
     * onGetSuccess. In add mode only the start time gets the presenter's default.
     */
    private void getData() {
        if (type == 1) {
            mLoadView.setVisible(true, false, false);
            presenter.onGetRecord(dataId);
        } else {
            mStartTv.setText(presenter.getDefaultTime());
        }
    }

    @Override
    public void onClick(View view) {
        // Each label and its value view share one handler, and each dialog receives the value
        // view's current text.
        switch (view.getId()) {
            case R.id.eat_time_tv:
            case R.id.start_tv:
                //选择开始时间
                presenter.showTimeDialog(mStartTv.getText().toString());
                break;
            case R.id.character_tag_tv:
            case R.id.character_tv:
                //状态
                presenter.showCharacterDialog(mCharacterTv.getText().toString());
                break;
            case R.id.intake_flag_tv:
            case R.id.intake_tv:
                //食欲
                presenter.showIntakeDialog(mIntakeTv.getText().toString());
                break;

            case R.id.save_tv:
                onSave();
                break;
        }
    }

    /**
     * Enables or disables every input and the save button from the global Env.isInUpload flag. It
     * is called after onSave sets the flag to true and after onError clears it.
     */
    private void setViewEnable() {
        mStartTv.setEnabled(!Env.isInUpload);
        mFoodTv.setEnabled(!Env.isInUpload);
        mPhotoGrid.setEnabled(!Env.isInUpload);
        mPhotoEdit.setEnabled(!Env.isInUpload);
        mIntakeTv.setEnabled(!Env.isInUpload);
        mIntakeFlagTv.setEnabled(!Env.isInUpload);
        mEatTimeTv.setEnabled(!Env.isInUpload);
        mCharacterTv.setEnabled(!Env.isInUpload);
        mCharacterFlagTv.setEnabled(!Env.isInUpload);
        mSaveTv.setEnabled(!Env.isInUpload);
    }

    private void initPhoto() {
        adapter = new PhotoAdapter(getCtx(), photoPreviewList);
        mPhotoGrid.setAdapter(adapter);
        mPhotoGrid.setOnItemClickListener((adapterView, view, position, id) -> {
            // A click at the position equal to the list size, while fewer than nine photos are
            // held, opens the picker. Any other position opens the preview at that index.
            if (position == photoPreviewList.size() && photoPreviewList.size() != 9) {
                int loc = photoPreviewList.size();
                if (dialog == null) {
                    dialog = new SelectTakePhotoDialog(getCtx());
                }
                // Limits the picker to the free slots; for example, 3 photos held gives a limit of
                // 6.
                dialog.setMaxPhotoSelect(9 - loc);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("photoList", photoPreviewList);
                bundle.putInt("index", position);
                bundle.putInt("keyFrom", 1);
                Intent intent = new Intent();
                intent.putExtra("ads", photoPreviewList);
                // The edited list comes back in onActivityResult under PHOTO_REQUEST_CODE.
                JumpUtils.startActivityForResult(getCtx(), PhotoPreviewActivity.class, bundle, PHOTO_REQUEST_CODE);
            }
        });
    }

    /**
     * Shows the loader and starts saving. With no photos it posts at once without imgList (flag
     * 1). Otherwise items that have a file are passed to the presenter for upload, and items
     * without a file contribute their existing path.
     */
    private void onSave() {
        mLoadView.setVisible(true, false, false);
        if (photoPreviewList.size() > 0) {

            Env.isInUpload = true;
            setViewEnable();

            photoPathList.clear();
            for (ImageExtraModel bean : photoPreviewList) {
                if (bean.getFile() != null) {
                    presenter.uploadPhoto(bean.getFile(), photoPreviewList.size(), photoPathList);
                } else {
                    photoPathList.add(bean.getPath());
                }
            }
            // Posts right away only when every item already had a path. For example, 3 loaded
            // photos give 3 paths and post now, while 2 loaded plus 1 new give 2 of 3, so the post
            // waits for onSuccess(List).
            if (photoPathList.size() == photoPreviewList.size()) {
                setBodyAndPost(0);
            }
        } else {
            setBodyAndPost(1);
        }
    }

    /**
     * Builds the request body from the form. Flag 0 adds imgList and any other value leaves it
     * out. The record kind is fixed at 4, and the presenter chooses add or edit from type and
     * dataId.
     */
    private void setBodyAndPost(int flag) {
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", mStartTv.getText().toString());
        map.put("foodName", mFoodTv.getText().toString());
        // character and appetite come from the values set by setCharacterText, setIntakeText or
        // onGetSuccess, not from the text shown in the views.
        map.put("character", character);
        map.put("appetiteUnit", appetiteUnit);
        map.put("remark", mPhotoEdit.getText().toString());
        map.put("appetite", appetite);
        map.put("type", 4);
        if (flag == 0) {
            map.put("imgList", photoPathList);
        }
        presenter.onSave(map, type, dataId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A preview result replaces the whole photo list with the one returned, so removals made
        // in the preview take effect.
        if (requestCode == PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (null != intent) {
                photoPreviewList.clear();
                Bundle bundle = intent.getExtras();
                ArrayList<ImageExtraModel> photos = (ArrayList<ImageExtraModel>) bundle.getSerializable("photoList");
                photoPreviewList.addAll(photos);
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // Other results are turned into image models by the picker dialog. New photos are appended
        // to the grid list and their paths to photoPathList, which onSave clears and rebuilds
        // anyway.
        if (dialog != null) {
            List loca = dialog.OnSelectPhotoActivityResult(requestCode, resultCode, intent);
            LogUtils.d("onActivityResult: loca=" + loca);
            final List<ImageExtraModel> imageExtraInfo = MakePhotoUtils.getImageExtraInfo(loca);
            LogUtils.d("run: imageExtraInfo=" + imageExtraInfo);
            if (imageExtraInfo != null && imageExtraInfo.size() > 0) {
                for (ImageExtraModel bean : imageExtraInfo) {
                    photoPathList.add(bean.getPath());
                }
                this.photoPreviewList.addAll(imageExtraInfo);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Detaches the presenter and clears the shared instance so the next getInstance call creates a
     * new fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (fragment != null) {
            fragment = null;
        }
    }

    /**
     * Shows the chosen texture, rechecks whether save can be enabled, and maps the label to codes
     * 1 to 5. An unknown label leaves character unchanged.
     */
    @Override
    public void setCharacterText(String mTxt) {
        mCharacterTv.setText(mTxt);
        if (!StringUtils.isEmpty(mIntakeTv.getText().toString()) && !StringUtils.isEmpty(mStartTv.getText().toString())
                && !StringUtils.isEmpty(mFoodTv.getText().toString())) {
            mSaveTv.setEnabled(true);
            mSaveTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            mSaveTv.setEnabled(false);
            mSaveTv.setTextColor(getResources().getColor(R.color.color_b9b9b9));
        }
        if ("稀滑".equals(mTxt)) {
            character = 1;
        } else if ("粘稠".equals(mTxt)) {
            character = 2;
        } else if ("泥状".equals(mTxt)) {
            character = 3;
        } else if ("半固体".equals(mTxt)) {
            character = 4;
        } else if ("固体".equals(mTxt)) {
            character = 5;
        }
    }

    @Override
    public void setIntakeText(String mTxt) {
        mIntakeTv.setText(mTxt);
        if (!StringUtils.isEmpty(mCharacterTv.getText().toString()) && !StringUtils.isEmpty(mStartTv.getText().toString())
                && !StringUtils.isEmpty(mFoodTv.getText().toString())) {
            mSaveTv.setEnabled(true);
            mSaveTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            mSaveTv.setEnabled(false);
            mSaveTv.setTextColor(getResources().getColor(R.color.color_b9b9b9));
        }
        String unit = mTxt.substring(mTxt.length() - 1);
        if ("碗".equals(unit)) {
            appetiteUnit = 2;
        } else {
            appetiteUnit = 1;
        }
        appetite = mTxt.substring(0, mTxt.length() - 1);
        if (appetite.contains(".0")) {
            appetite = appetite.replace(".0", "");
        }
    }

    @Override
    public void onDateError(String msg) {
        ToastUtils.show(getCtx(), msg);
    }

    /**
     * Only turns save on when the other three fields are filled; it never turns it off.
     */
    @Override
    public void setDate(String date) {
        mStartTv.setText(date);
        if (!StringUtils.isEmpty(mCharacterTv.getText().toString()) && !StringUtils.isEmpty(mIntakeTv.getText().toString())
                && !StringUtils.isEmpty(mFoodTv.getText().toString())) {
            mSaveTv.setEnabled(true);
            mSaveTv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Called after the record is saved: shows the message, posts a web-update event and leaves the
     * screen.
     */
    @Override
    public void onSuccess(String msg) {
        if (selectedIndex == -1) {
            LactationFragment.getInstance().onKeyDown();//母乳页面返回
            PumpSuckFragment.getInstance().onKeyDown();//吸奶页面返回
        }
        ToastUtils.show(getCtx(), msg);
        EventBusUtils.sendNotifyWebUpdate();
        getActivity().onBackPressed();
    }

    /**
     * Called once the uploads finish: clears the upload state and posts the body using
     * photoPathList.
     */
    @Override
    public void onSuccess(List<String> photoList) {
        mLoadView.setVisible(false, false, false);
        Env.isInUpload = false;
        setBodyAndPost(0);
    }

    /**
     * Resets the upload state and clears the collected paths so the next save rebuilds them, then
     * re-enables the inputs and shows the message.
     */
    @Override
    public void onError(String msg) {
        mLoadView.setVisible(false, false, false);
        Env.isInUpload = false;

        photoPathList.clear();
        setViewEnable();

        ToastUtils.show(getCtx(), msg);
    }

    @Override
    public void onGetSuccess(BabyFeedBean bean) {
        mLoadView.setVisible(false, false, false);
        if (bean == null) return;
        mStartTv.setText(bean.getStartTime());
        mFoodTv.setText(bean.getFeedingObject().getFoodName());
        mFoodTv.setSelection(bean.getFeedingObject().getFoodName().length());
        mPhotoEdit.setText(bean.getFeedingObject().getRemark());
        photoPreviewList.clear();
        List<String> pics = bean.getFeedingObject().getImgList();
        if (pics != null && pics.size() > 0) {
            for (String path : pics) {
                ImageExtraModel model = new ImageExtraModel();
                model.setPath(path);
                photoPreviewList.add(model);
            }
            adapter.notifyDataSetChanged();
        }
        character = bean.getFeedingObject().getCharacter();
        if (character == 1) {
            mCharacterTv.setText("稀滑");
        } else if (character == 2) {
            mCharacterTv.setText("粘稠");
        } else if (character == 3) {
            mCharacterTv.setText("泥状");
        } else if (character == 4) {
            mCharacterTv.setText("半固体");
        } else if (character == 5) {
            mCharacterTv.setText("固体");
        }
        appetiteUnit = bean.getFeedingObject().getAppetiteUnit();
        appetite = "" + bean.getFeedingObject().getAppetite();
        if (appetite.contains(".0")) {
            appetite = appetite.replace(".0", "");
        }
        if (appetiteUnit == 1) {
            mIntakeTv.setText(appetite + "勺");
        } else {
            mIntakeTv.setText(appetite + "碗");
        }
        mSaveTv.setEnabled(true);
        mSaveTv.setTextColor(getResources().getColor(R.color.white));


    }
}
