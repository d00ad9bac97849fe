/*
 * Shows every image in external media storage in a grid where the user can select some. onCreate
 * builds the adapter over cameraPathList and the "photoList" selection taken from the host
 * activity's intent. initView binds the grid and starts a background scan of MediaStore. The scan
 * collects paths into a private list and moves them into cameraPathList on the main thread, either
 * filling the grid or showing an empty-album message. Scroll events go to the hosting
 * PhotoListActivity.
 */
package com.vallavio.babybook.circle.lifecircle.post;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.post.adapter.PhotoAdapter;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.widget.LoadView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相册的Fragment
 */
public class PhotoFragment extends BaseFragment {
	private LoadView loadView;
	/**
	 * Filled once, in onPostExecute, and the adapter reads this same list object.
	 */
	private final List<String> cameraPathList = new ArrayList<String>();//相册中的所有图片集合
    private PhotoAdapter gridViewAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes the host's intent has extras carrying a "photoList" list; without extras,
        // bundle is null and this throws.
        Bundle bundle = getActivity().getIntent().getExtras();
        @SuppressWarnings("unchecked")
        List<String> selectedPathList = (List<String>) bundle.get("photoList");
        // The adapter shares cameraPathList, so filling it in onPostExecute with the paths scanned
        // in the background and notifying is what puts photos on screen.
        gridViewAdapter = new PhotoAdapter(getActivity(), cameraPathList, selectedPathList);
    }

	private void readFromAlbum() {
		
		new AsyncTask<Void, Void, Void>() {
			// Paths gather here off the main thread and reach cameraPathList only in
			// onPostExecute, so the adapter's list changes only on the UI thread.
			private final List<String> found = new ArrayList<String>();

			@Override
			protected Void doInBackground(Void... params) {
				
				Cursor cursor = null;
				
				try {
					cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
					if (cursor != null) {
						while (cursor.moveToNext()) {
							String photoName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
							int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
							// 获取图片的path
							byte[] data = cursor.getBlob(cursor .getColumnIndex(MediaStore.Images.Media.DATA));
							// The blob's last byte is dropped before decoding. An empty blob gives
							// length -1 and throws, and the catch below ends the scan early.
							String photoPath = new String(data, 0, data.length - 1);

							if (size > 0) {// 文件大小大于0才加入集合
							    found.add(photoPath);
							}
						}
					}
					
				} catch (Exception e) {
					
				} finally {
					if(cursor != null) {
						cursor.close();
					}
				}
				
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
                cameraPathList.addAll(found);
                // An empty result, whether from no rows or from an early failure, shows the
                // no-photo message instead of the grid.
                if (cameraPathList.size() == 0) {
                    loadView.setVisibility(View.VISIBLE);
                    loadView.setNoDataContent("相册中无照片");
                    loadView.setVisible(false, false, true);
                } else {
                    // Rows that came last from the cursor appear first; for example, rows A, B, C
                    // are shown as C, B, A.
                    Collections.reverse(cameraPathList);//反序
                    loadView.setVisibility(View.GONE);
                    gridViewAdapter.notifyDataSetChanged();
                }
            }
		}.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photolist, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		loadView = (LoadView) view.findViewById(R.id.loadView);
		GridView gridView = (GridView) view.findViewById(R.id.gridView);
		gridView.setAdapter(gridViewAdapter);
		// This cast requires the fragment to be hosted by PhotoListActivity; any other host throws
		// ClassCastException.
		gridView.setOnScrollListener((PhotoListActivity) getActivity());
		// The scan starts only after loadView is assigned, because onPostExecute uses it.
		readFromAlbum();
	}
}
