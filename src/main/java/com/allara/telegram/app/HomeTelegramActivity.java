/*
 * Lists groups from the "groups_telegram" node that pass the stored category and language filters,
 * and opens a group's link and credits points when it is tapped. A ChildEventListener attached in
 * initialize adds each matching child to listmap, which the adapter reads by reference, so
 * notifyDataSetChanged is enough to redraw. The promoted counter shares that list and marks where
 * the non-normal groups end. Rewards come from the "n" and "n2" preferences and the balance from
 * "points", all stored as strings.
 */
package com.allara.telegram.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Launcher: lists the groups stored under "groups_telegram" that match the category "c" and the
 * language "L" picked on the category screen. Joining a group opens its link and earns points.
 */
public class HomeTelegramActivity extends AppCompatActivity {
	
	private Intent intent = new Intent();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Count of non-normal groups at the head of listmap, and so the index where the next one is
	 * inserted; nothing in this class removes items, so it only grows.
	 */
	private int promoted = 0;
	
	private ListView listview1;
	private LinearLayout category_;
	private LinearLayout add_;
	private TextView text_category;
	private TextView text_add;
	
	private SharedPreferences category;
	private SharedPreferences language;
	private SharedPreferences points;
	private SharedPreferences topPoints;
	private SharedPreferences normalPoints;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private DatabaseReference groups_telegram = _firebase.getReference("groups_telegram");
	private ChildEventListener _groups_telegram_child_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.home_telegram);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		listview1 = (ListView) findViewById(R.id.listview1);
		category_ = (LinearLayout) findViewById(R.id.category_);
		add_ = (LinearLayout) findViewById(R.id.add_);
		text_category = (TextView) findViewById(R.id.text_category);
		text_add = (TextView) findViewById(R.id.text_add);
		category = getSharedPreferences("category", Activity.MODE_PRIVATE);
		language = getSharedPreferences("language", Activity.MODE_PRIVATE);
		points = getSharedPreferences("points", Activity.MODE_PRIVATE);
		// Named "n" and "n2" here; the AddGroupsActivity tests show the plus_join rewards written
		// as "top" in "n" and "normal" in "n2".
		topPoints = getSharedPreferences("n", Activity.MODE_PRIVATE);
		normalPoints = getSharedPreferences("n2", Activity.MODE_PRIVATE);
		
		// Joining opens the group's link and adds the join reward that AddGroupsActivity reads as
		// num_join (top and hot groups) and num_normal (normal groups).
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				HashMap<String, Object> _group = listmap.get(_param3);
				// The stored url is opened with ACTION_VIEW; String.valueOf turns a missing url
				// into the text "null".
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(_group.get("url")))));
				double _reward;
				// Only a promote of exactly "normal" uses the normal reward (default 5); "top",
				// "hot" or a missing value all earn the top reward (default 10).
				if ("normal".equals(_group.get("promote"))) {
					_reward = Double.parseDouble(normalPoints.getString("normal", "5"));
				}
				else {
					_reward = Double.parseDouble(topPoints.getString("top", "10"));
				}
				// Same parse, add and truncate as AddPointsActivity: a balance of "40" and a top
				// reward of 10 becomes "50". commit writes synchronously, so the new balance is
				// stored before the handler returns.
				points.edit().putString("points_", String.valueOf((long)(Double.parseDouble(points.getString("points_", "0")) + _reward))).commit();
			}
		});
		
		category_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), CategoryTelegramActivity.class);
				startActivity(intent);
			}
		});
		
		add_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), AddGroupsActivity.class);
				startActivity(intent);
			}
		});
		
		// Top and hot groups are kept before normal ones, each kind in the order it was added.
		_groups_telegram_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				// Child events arrive on the main thread after onCreate has returned, by which
				// time initializeLogic has set the adapter that the cast below relies on.
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_matches(_childValue)) {
					if ("normal".equals(_childValue.get("promote"))) {
						listmap.add(_childValue);
					}
					else {
						// Example: with listmap [top A, normal B] and promoted 1, a hot group C
						// goes to index 1, giving [A, C, B], and promoted becomes 2.
						listmap.add(promoted, _childValue);
						promoted++;
					}
					((BaseAdapter) listview1.getAdapter()).notifyDataSetChanged();
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				
			}
		};
		groups_telegram.addChildEventListener(_groups_telegram_child_listener);
	}
	
	private void initializeLogic() {
		text_category.setVisibility(View.INVISIBLE);
		text_add.setVisibility(View.INVISIBLE);
		listview1.setAdapter(new Listview1Adapter(listmap));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaching here stops child events from reaching a destroyed activity and its list.
		groups_telegram.removeEventListener(_groups_telegram_child_listener);
	}
	
	/**
	 * With no "c" stored every category shows, and likewise for "L". A group with no language shows
	 * under every language, since the add form hides its language field.
	 */
	private boolean _matches(HashMap<String, Object> _group) {
		// String.valueOf turns a missing language into "null", which is not empty, so such a group
		// shows only when no "L" is stored or "L" is "null".
		String _language = String.valueOf(_group.get("language"));
		// Example: with c "Sports" and L "Arabic", a Sports group with language "" is kept, a
		// Sports group in "English" is dropped, and a News group is dropped whatever its language.
		return (!category.contains("c") || category.getString("c", "").equals(_group.get("category")))
				&& (!language.contains("L") || _language.equals("") || language.getString("L", "").equals(_language));
	}
	
	/**
	 * Holds the listmap reference itself, so items the listener adds appear once
	 * notifyDataSetChanged runs.
	 */
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			// The position doubles as the id, so ids shift when a promoted group is inserted ahead
			// of others.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			View _view = _v;
			// A recycled row is reused and its three texts are overwritten; a row is inflated only
			// when none is passed in.
			if (_view == null) {
				_view = LayoutInflater.from(HomeTelegramActivity.this).inflate(R.layout.groups_item, _container, false);
			}
			((TextView) _view.findViewById(R.id.title)).setText(String.valueOf(_data.get(_position).get("title")));
			((TextView) _view.findViewById(R.id.description)).setText(String.valueOf(_data.get(_position).get("description")));
			((TextView) _view.findViewById(R.id.promote)).setText(String.valueOf(_data.get(_position).get("promote")));
			return _view;
		}
	}
}
