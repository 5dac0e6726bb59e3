/*
 * Lets the user pick photos either from image folders scanned on external storage or from a list
 * of urls passed in the intent. Folder scanning, or handling of the passed urls, runs on a
 * background thread bound to this activity and its SelectPhotoHandler. Tapping a folder shows its
 * photos in a grid (inFolder true); tapping a photo toggles its selection, and the confirm button
 * appears while any photo is selected. Confirming writes the chosen paths into the shared
 * FieldConfig.pendingPhotos list and finishes. Back or the menu button inside a folder returns to
 * the folder list and clears that folder's selections.
 */
package com.cysavik.activity;

import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysavik.adapter.AlbumAdapter;
import com.cysavik.adapter.SelectPhotoAdapter;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.model.SelectPhoto;
import com.cysavik.util.FieldConfig;
import com.dailyshisk.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ImageButton menuButton, searchButton;
	private TextView titleView;
	private ListView folderList;
	private GridView photoGrid;

	List<String> folderNames;
	List<File> folderDirs;
	List<List<SelectPhoto>> folderPhotos;
	List<SelectPhoto> currentPhotos;
	AlbumAdapter folderAdapter;
	private boolean inFolder = false;
	private int currentFolder;
	private SelectPhotoAdapter photoAdapter;
	SelectPhoto photo;
	/**
	 * Stops at the first selected photo and shows the button; if the loop reaches the end, none is
	 * selected and the button is hidden. Example: with three photos and only the second selected,
	 * i stops at 1; with none, or an empty list, i equals size.
	 */
	private void updateConfirmButton() {
		int i = 0;
		for (; i < currentPhotos.size(); i++) {
			if (currentPhotos.get(i).select) {
				searchButton.setVisibility(View.VISIBLE);
				break;
			}
		}
		if (i == currentPhotos.size())
			searchButton.setVisibility(View.INVISIBLE);
	}

	Handler handler = new SelectPhotoHandler(this);
	List<String> urls;

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void initDatas() {
		titleView.setText("照片");
		searchButton.setVisibility(View.INVISIBLE);
		photoGrid.setVisibility(View.GONE);
		folderNames = new ArrayList<>();
		folderDirs = new ArrayList<>();
		folderPhotos = new ArrayList<>();
		// With urls the activity skips the folder list and opens the grid directly, with an empty
		// folder path for the adapter.
		urls = getIntent().getStringArrayListExtra("urls");
		if (urls != null && urls.size() > 0) {
			currentPhotos = new ArrayList<>();
			for (int i = 0; i < urls.size(); i++) {
				photo = new SelectPhoto();
				photo.url = urls.get(i);
				currentPhotos.add(photo);
			}
			photoAdapter = new SelectPhotoAdapter(currentPhotos, "", this);
			photoGrid.setAdapter(photoAdapter);
			folderList.setVisibility(View.GONE);
			photoGrid.setVisibility(View.VISIBLE);
			new Thread(new SelectedPhotoSaver(this)).start();
		} else {
			// Folders are scanned only when external storage is mounted; otherwise a toast is
			// shown, but the folder adapter is still attached to the empty lists.
			if (Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) {
				new Thread(new ImageFolderLoader(this)).start();
			} else {
				Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			}
			folderAdapter = new AlbumAdapter(folderPhotos, folderDirs, this);
			folderList.setAdapter(folderAdapter);
			new StringBuilder("initDatas: ").append(folderAdapter.getCount());
		}
	}

	@Override
	public void initViews() {
		menuButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleView = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
		folderList = (ListView) findViewById(R.id.lv_select);
		photoGrid = (GridView) findViewById(R.id.gv_select);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibtn_mune:
				// Inside a folder the menu button goes back to the folder list instead of closing
				// the screen.
				if (inFolder) {
					folderList.setVisibility(View.VISIBLE);
					photoGrid.setVisibility(View.GONE);
					searchButton.setVisibility(View.INVISIBLE);
					for (int i = 0; i < currentPhotos.size(); i++) {
						currentPhotos.get(i).select = false;
					}
					titleView.setText("照片");
					inFolder = false;
					break;
				}
				finish();
				break;
			case R.id.ibtn_search:
				// The list is cleared first so only this confirmation's choices remain. In folder
				// mode each path is joined to the folder, e.g. "/sdcard/DCIM" and "a.jpg" give
				// "/sdcard/DCIM/a.jpg"; with no folders the photo's own path is used.
				FieldConfig.pendingPhotos.clear();
				for (int i = 0; i < currentPhotos.size(); i++) {
					if (currentPhotos.get(i).select) {
						if (folderDirs == null || folderDirs.size() <= 0)
							FieldConfig.pendingPhotos.add(currentPhotos.get(i).path);
						else
							FieldConfig.pendingPhotos.add(folderDirs.get(currentFolder).getAbsolutePath() + "/" + currentPhotos.get(i).path);
					}
				}
				finish();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		new StringBuilder().append(parent.getId());
		switch (parent.getId()) {
			case R.id.lv_select:
				// currentFolder is kept so the confirm button can build full paths from the folder
				// that is open.
				currentFolder = position;
				currentPhotos = null;
				currentPhotos = folderPhotos.get(position);
				// The title is the last path segment, so "/storage/emulated/0/DCIM" shows "DCIM".
				titleView.setText(folderDirs.get(position).getAbsolutePath()
						.substring(
								folderDirs.get(position).getAbsolutePath()
										.lastIndexOf("/") + 1));
				photoAdapter = new SelectPhotoAdapter(
						currentPhotos, folderDirs.get(position)
								.getAbsolutePath(), this);
				photoGrid.setAdapter(photoAdapter);
				folderList.setVisibility(View.GONE);
				photoGrid.setVisibility(View.VISIBLE);
				inFolder = true;
				break;
			case R.id.gv_select:
				// Toggles the photo, then updates the confirm button and redraws the grid to show
				// the new state.
				currentPhotos.get(position).select = !currentPhotos
						.get(position).select;
				updateConfirmButton();
				photoAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// From the folder list back finishes; inside a folder it does what the menu button does.
		// The method returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!inFolder)
				finish();
			else {
				folderList.setVisibility(View.VISIBLE);
				photoGrid.setVisibility(View.GONE);
				searchButton.setVisibility(View.INVISIBLE);
				for (int i = 0; i < currentPhotos.size(); i++) {
					currentPhotos.get(i).select = false;
				}
				titleView.setText("照片");
				inFolder = false;
			}
		}
		return false;
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_select);

	}

	@Override
	public void setDatas() {

	}

	@Override
	public void setListener() {
		menuButton.setOnClickListener(this);
		folderList.setOnItemClickListener(this);
		photoGrid.setOnItemClickListener(this);
		searchButton.setOnClickListener(this);
	}

}
