package com.allara.telegram.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Single-screen activity. Every listener and timer task below works on its view fields, and the
 * intent and map fields are reused between handlers instead of being created per call.
 */
public class AddGroupsActivity extends AppCompatActivity {

	/**
	 * One Timer whose background thread runs every one-shot task scheduled here. Each task posts
	 * its work back with runOnUiThread because views may only be touched on the main thread.
	 * onDestroy cancels it, which drops any task that has not yet run.
	 */
	private Timer _timer = new Timer();
	
	private boolean readyToPurchase = false;
	private String LOG_TAG = "";
	private String PRODUCT_ID = "";
	private String SUBSCRIPTION_ID = "";
	/**
	 * Words rejected from the title and description. It is filled in initializeLogic, and the two
	 * TextWatchers compare each word case-insensitively as a substring.
	 */
	private ArrayList<String> list_word = new ArrayList<>();
	private ArrayList<String> subscriptionIds = new ArrayList<>();
	/**
	 * One Intent reused by every navigation handler. Each call to setClass replaces only the
	 * target component, so an action or data set earlier stays on it.
	 */
	private Intent intent = new Intent();
	
	
	private LinearLayout toolbar;
	private ScrollView vscroll1;
	private LinearLayout bottom;
	private LinearLayout linear17;
	private TextView text;
	private TextView uid_view;
	private TextView time;
	private TextView date;
	private LinearLayout linear23;
	private LinearLayout linear_add2;
	private TextView clicked;
	private LinearLayout linear22;
	private LinearLayout linear_add1;
	private ImageView imageview1;
	private TextView coins2;
	private ImageView imageview60;
	private ImageView imageview59;
	private TextView coins;
	private ImageView imageview61;
	private LinearLayout linear__;
	private TextView text_reject;
	private CheckBox checkbox1;
	private LinearLayout a;
	private LinearLayout b;
	private LinearLayout c;
	private TextInputLayout textinputlayout1;
	private TextInputLayout textinputlayout2;
	private TextInputLayout textinputlayout3;
	private LinearLayout btn;
	private TextView Success_;
	private EditText four;
	private LinearLayout linear21;
	private LinearLayout linear_ad;
	private TextView textview16;
	private EditText edit_title;
	private EditText edit_description;
	private EditText edit_link;
	private AutoCompleteTextView autoCompleteTextView;
	private AutoCompleteTextView auto2;
	private AutoCompleteTextView auto3;
	private TextView textview15;
	private LinearLayout home_;
	private LinearLayout category_;
	private LinearLayout add_;
	private ImageView imageview2;
	private TextView text_home;
	private ImageView imageview3;
	private TextView text_category;
	private ImageView imageview4;
	private TextView text_add;
	
	private SharedPreferences platform;
	private SharedPreferences category;
	private SharedPreferences uniq_id;
	private SharedPreferences dates;
	/**
	 * Holds the "click" counter string and the "banner_false" flag that the daily reset in onStart
	 * clears.
	 */
	private SharedPreferences click_ad;
	private SharedPreferences id_admob;
	private AlertDialog.Builder dialog_ad;
	private SharedPreferences language;
	private SharedPreferences points;
	private Vibrator vibrator;
	private RequestNetwork check;
	private AlertDialog.Builder check_net;
	/**
	 * These hold the "top" and "normal" values copied from plus_join children. The network check
	 * reads them back to set num_join and num_normal.
	 */
	private SharedPreferences topPoints;
	private SharedPreferences normalPoints;
	/**
	 * "one" holds the first-run "user_name" flag, and "user" holds the generated "user" name.
	 */
	private SharedPreferences one;
	private SharedPreferences user;
	private SharedPreferences save;
	
	private TimerTask timerTask;
	private ProgressDialog prog;
	private TimerTask t_daily;
	private TimerTask t_loadVideo;
	private TimerTask t_loadVideo2;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	/**
	 * Scratch map for one listing. Each submit replaces it with a fresh HashMap, pushes it and
	 * then clears it.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	
	private double duration = 0;
	/**
	 * Shared by several handlers. The title and description watchers use it as the index of the
	 * word being checked, and the submit handler stores the balance minus the cost in it.
	 */
	private double num = 0;
	/**
	 * Set from the stored "top" value in the network check, or to 10 when none is stored.
	 */
	private double num_join = 0;
	/**
	 * Zero-padded four-digit code built by _fourL and shown in the four field.
	 */
	private String fourCode = "";
	private String error = "";
	/**
	 * Set from the stored "normal" value, or to 5 when none is stored.
	 */
	private double num_normal = 0;
	/**
	 * Reused by onStart. "from" is set to the stored timestamp, and "get" is set first to now and
	 * then to the elapsed milliseconds so that it can be formatted.
	 */
	private Calendar get = Calendar.getInstance();
	private Calendar from = Calendar.getInstance();
	/**
	 * Null until a load succeeds, and null again once the ad has been shown, so each loaded
	 * interstitial is shown at most once.
	 */
	private InterstitialAd mInterstitialAd;
	private RewardedAd mRewardedAd;
	
	/**
	 * Node that receives each submitted listing under a push key. The child listener attached to
	 * it has empty callbacks.
	 */
	private DatabaseReference groups_telegram = _firebase.getReference("groups_telegram");
	private ChildEventListener _groups_telegram_child_listener;
	/**
	 * Node whose children carry "top" and "normal" values, which are copied into local
	 * preferences.
	 */
	private DatabaseReference plus_join = _firebase.getReference("plus_join");
	private ChildEventListener _plus_join_child_listener;
	private RequestNetwork.RequestListener _check_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.add_groups);
		// initialize must run after setContentView because it looks up views in that layout. Both
		// SDK initializations come before initializeLogic, which starts the request whose success
		// loads an ad.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		toolbar = (LinearLayout) findViewById(R.id.toolbar);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		linear17 = (LinearLayout) findViewById(R.id.linear17);
		text = (TextView) findViewById(R.id.text);
		uid_view = (TextView) findViewById(R.id.uid_view);
		time = (TextView) findViewById(R.id.time);
		date = (TextView) findViewById(R.id.date);
		linear23 = (LinearLayout) findViewById(R.id.linear23);
		linear_add2 = (LinearLayout) findViewById(R.id.linear_add2);
		clicked = (TextView) findViewById(R.id.clicked);
		linear22 = (LinearLayout) findViewById(R.id.linear22);
		linear_add1 = (LinearLayout) findViewById(R.id.linear_add1);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		coins2 = (TextView) findViewById(R.id.coins2);
		imageview60 = (ImageView) findViewById(R.id.imageview60);
		imageview59 = (ImageView) findViewById(R.id.imageview59);
		coins = (TextView) findViewById(R.id.coins);
		imageview61 = (ImageView) findViewById(R.id.imageview61);
		linear__ = (LinearLayout) findViewById(R.id.linear__);
		text_reject = (TextView) findViewById(R.id.text_reject);
		checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
		a = (LinearLayout) findViewById(R.id.a);
		b = (LinearLayout) findViewById(R.id.b);
		c = (LinearLayout) findViewById(R.id.c);
		textinputlayout1 = (TextInputLayout) findViewById(R.id.textinputlayout1);
		textinputlayout2 = (TextInputLayout) findViewById(R.id.textinputlayout2);
		textinputlayout3 = (TextInputLayout) findViewById(R.id.textinputlayout3);
		btn = (LinearLayout) findViewById(R.id.btn);
		Success_ = (TextView) findViewById(R.id.Success_);
		four = (EditText) findViewById(R.id.four);
		linear21 = (LinearLayout) findViewById(R.id.linear21);
		linear_ad = (LinearLayout) findViewById(R.id.linear_ad);
		textview16 = (TextView) findViewById(R.id.textview16);
		edit_title = (EditText) findViewById(R.id.edit_title);
		edit_description = (EditText) findViewById(R.id.edit_description);
		edit_link = (EditText) findViewById(R.id.edit_link);
		autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
		auto2 = (AutoCompleteTextView) findViewById(R.id.auto2);
		auto3 = (AutoCompleteTextView) findViewById(R.id.auto3);
		textview15 = (TextView) findViewById(R.id.textview15);
		home_ = (LinearLayout) findViewById(R.id.home_);
		category_ = (LinearLayout) findViewById(R.id.category_);
		add_ = (LinearLayout) findViewById(R.id.add_);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		text_home = (TextView) findViewById(R.id.text_home);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		text_category = (TextView) findViewById(R.id.text_category);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		text_add = (TextView) findViewById(R.id.text_add);
		platform = getSharedPreferences("platform", Activity.MODE_PRIVATE);
		category = getSharedPreferences("category", Activity.MODE_PRIVATE);
		uniq_id = getSharedPreferences("uniq_id", Activity.MODE_PRIVATE);
		// The "date" key in this file is parsed in onStart as a millisecond timestamp string and
		// is removed by the daily reset.
		dates = getSharedPreferences("s", Activity.MODE_PRIVATE);
		click_ad = getSharedPreferences("click_ad", Activity.MODE_PRIVATE);
		id_admob = getSharedPreferences("id_admob", Activity.MODE_PRIVATE);
		dialog_ad = new AlertDialog.Builder(this);
		language = getSharedPreferences("language", Activity.MODE_PRIVATE);
		points = getSharedPreferences("points", Activity.MODE_PRIVATE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Performs the launch-time connectivity request; its results arrive in
		// _check_request_listener.
		check = new RequestNetwork(this);
		check_net = new AlertDialog.Builder(this);
		topPoints = getSharedPreferences("n", Activity.MODE_PRIVATE);
		normalPoints = getSharedPreferences("n2", Activity.MODE_PRIVATE);
		one = getSharedPreferences("one", Activity.MODE_PRIVATE);
		user = getSharedPreferences("user", Activity.MODE_PRIVATE);
		save = getSharedPreferences("save", Activity.MODE_PRIVATE);
		
		linear17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Opens the home screen first, then shows the loaded interstitial over it if one
				// is ready.
				intent.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(intent);
				if (mInterstitialAd!=null) {
					mInterstitialAd.show(AddGroupsActivity.this);
				}
			}
		});
		
		text.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View _view) {
				// Long-pressing the title shows the device ANDROID_ID held in the hidden uid_view.
				SketchwareUtil.showMessage(getApplicationContext(), uid_view.getText().toString());
				return true;
			}
		});
		
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		linear_add2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Unlike linear_add1, this button shows no ad after navigating, and
				// initializeLogic hides it.
				intent.setClass(getApplicationContext(), AddPointsActivity.class);
				startActivity(intent);
			}
		});
		
		linear_add1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), AddPointsActivity.class);
				startActivity(intent);
				if (mInterstitialAd!=null) {
					mInterstitialAd.show(AddGroupsActivity.this);
				}
			}
		});
		
		linear__.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Checks run in a fixed order and stop at the first failure: title, link,
				// category, badge. Description and language may be left empty.
				if (edit_title.getText().toString().equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "Please edit title.");
				}
				else {
					if (edit_link.getText().toString().equals("")) {
						SketchwareUtil.showMessage(getApplicationContext(), "Please edit link");
					}
					else {
						if (autoCompleteTextView.getText().toString().equals("")) {
							SketchwareUtil.showMessage(getApplicationContext(), "Please select category.");
						}
						else {
							if (auto3.getText().toString().equals("")) {
								SketchwareUtil.showMessage(getApplicationContext(), "Please select badge");
							}
							else {
								if (edit_link.getText().toString().contains("https://t.me/")) {
									// Badges are matched with contains in the order Normal, Top,
									// Hot. The dropdown has typing turned off, so the field
									// normally holds one of those three labels.
									if (auto3.getText().toString().contains("Normal")) {
										// Normal costs 500 points, so the balance shown in coins
										// must exceed 499. For example, 750 passes and 499 opens
										// the dialog. The coins text was filled from the points_
										// preference by a timer task.
										if (Double.parseDouble(coins.getText().toString()) > 499) {
											map = new HashMap<>();
											map.put("title", edit_title.getText().toString());
											map.put("description", edit_description.getText().toString());
											map.put("url", edit_link.getText().toString());
											map.put("category", autoCompleteTextView.getText().toString());
											map.put("language", auto2.getText().toString());
											map.put("promote", "normal");
											// push() creates a child with a new generated key, so
											// submitting the same listing twice stores two
											// separate entries. No completion listener is
											// attached, so the success message appears before the
											// write is confirmed.
											groups_telegram.push().updateChildren(map);
											map.clear();
											SketchwareUtil.showMessage(getApplicationContext(), "success");
											edit_title.setText("");
											edit_description.setText("");
											edit_link.setText("");
											try{ 
												// The new balance is computed from the stored
												// points_ string, not from the coins text. With
												// points_ "750", both coins and points_ become
												// "250". The long cast keeps the stored value an
												// integer string, and a parse failure skips both
												// updates.
												num = Double.parseDouble(coins.getText().toString()) - 500;
												coins.setText(String.valueOf((long)(Double.parseDouble(points.getString("points_", "")) - 500)));
												points.edit().putString("points_", String.valueOf((long)(Double.parseDouble(points.getString("points_", "")) - 500))).commit();
												
											}catch(Exception e){ }
											// Reveals the success label and the four-digit code
											// field, both hidden in initializeLogic.
											Success_.setVisibility(View.VISIBLE);
											four.setVisibility(View.VISIBLE);
										}
										else {
											// The same builder is reused by every branch. Setting
											// the title, message and both buttons each time
											// overwrites whatever a previous branch left on it.
											dialog_ad.setTitle("Need 500 points ");
											dialog_ad.setMessage("You need to collect 500 points ");
											dialog_ad.setPositiveButton("JOIN GROUPS", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface _d, int _which) {
													intent.setClass(getApplicationContext(), HomeTelegramActivity.class);
													startActivity(intent);
												}
											});
											dialog_ad.setNeutralButton("COLLECT POINTS", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface _d, int _which) {
													intent.setClass(getApplicationContext(), AddPointsActivity.class);
													startActivity(intent);
												}
											});
											dialog_ad.create().show();
										}
									}
									else {
										// Top and Hot both cost 1000 points and need a balance
										// above 999. They differ only in the promote value
										// written.
										if (auto3.getText().toString().contains("Top")) {
											if (Double.parseDouble(coins.getText().toString()) > 999) {
												map = new HashMap<>();
												map.put("title", edit_title.getText().toString());
												map.put("description", edit_description.getText().toString());
												map.put("url", edit_link.getText().toString());
												map.put("category", autoCompleteTextView.getText().toString());
												map.put("language", auto2.getText().toString());
												map.put("promote", "top");
												groups_telegram.push().updateChildren(map);
												map.clear();
												SketchwareUtil.showMessage(getApplicationContext(), "success");
												edit_title.setText("");
												edit_description.setText("");
												edit_link.setText("");
												try{ 
													num = Double.parseDouble(coins.getText().toString()) - 1000;
													coins.setText(String.valueOf((long)(Double.parseDouble(points.getString("points_", "")) - 1000)));
													points.edit().putString("points_", String.valueOf((long)(Double.parseDouble(points.getString("points_", "")) - 1000))).commit();
													
												}catch(Exception e){ }
												Success_.setVisibility(View.VISIBLE);
												four.setVisibility(View.VISIBLE);
											}
											else {
												dialog_ad.setTitle("Need 1000 points ");
												dialog_ad.setMessage("You need to collect 1000 points ");
												dialog_ad.setPositiveButton("JOIN GROUPS", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface _d, int _which) {
														intent.setClass(getApplicationContext(), HomeTelegramActivity.class);
														startActivity(intent);
													}
												});
												dialog_ad.setNeutralButton("COLLECT POINTS", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface _d, int _which) {
														intent.setClass(getApplicationContext(), AddPointsActivity.class);
														startActivity(intent);
													}
												});
												dialog_ad.create().show();
											}
										}
										else {
											if (auto3.getText().toString().contains("Hot")) {
												if (Double.parseDouble(coins.getText().toString()) > 999) {
													map = new HashMap<>();
													map.put("title", edit_title.getText().toString());
													map.put("description", edit_description.getText().toString());
													map.put("url", edit_link.getText().toString());
													map.put("category", autoCompleteTextView.getText().toString());
													map.put("language", auto2.getText().toString());
													map.put("promote", "hot");
													groups_telegram.push().updateChildren(map);
													map.clear();
													SketchwareUtil.showMessage(getApplicationContext(), "success");
													edit_title.setText("");
													edit_description.setText("");
													edit_link.setText("");
													try{ 
														num = Double.parseDouble(coins.getText().toString()) - 1000;
														coins.setText(String.valueOf((long)(Double.parseDouble(points.getString("points_", "")) - 1000)));
														points.edit().putString("points_", String.valueOf((long)(Double.parseDouble(points.getString("points_", "")) - 1000))).commit();
														
													}catch(Exception e){ }
													Success_.setVisibility(View.VISIBLE);
													four.setVisibility(View.VISIBLE);
												}
												else {
													dialog_ad.setTitle("Need  1000 points ");
													dialog_ad.setMessage("You need to collect 1000 points ");
													dialog_ad.setPositiveButton("JOIN GROUPS", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface _d, int _which) {
															intent.setClass(getApplicationContext(), HomeTelegramActivity.class);
															startActivity(intent);
														}
													});
													dialog_ad.setNeutralButton("COLLECT POINTS", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface _d, int _which) {
															intent.setClass(getApplicationContext(), AddPointsActivity.class);
															startActivity(intent);
														}
													});
													dialog_ad.create().show();
												}
											}
										}
									}
								}
								else {
									SketchwareUtil.showMessage(getApplicationContext(), "Please enter a valid link ( https://t.me/your group )");
								}
							}
						}
					}
				}
			}
		});
		
		textview16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Opens the page through ACTION_VIEW, and clearing the component lets the system
				// choose the handler. Because the intent is shared, this action and data stay on
				// it for later setClass navigations.
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse("https://groups-app.example/privacy-policy.html"));
				intent.setComponent(null);
				startActivity(intent);
			}
		});
		
		edit_title.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				// Runs on every edit. num walks list_word: each outer pass tests word num against
				// the lowercased title, and when that word is absent, num advances and the inner
				// loop tests the next word. Example with words [a, b, c] and title "xbx": pass 0
				// finds a absent, num becomes 1, and the inner loop finds b, so the title is
				// cleared.
				try{ 
					num = 0;
					// When the last word is absent, num reaches list_word.size() and the next get
					// throws. The empty catch then ends the scan.
					for(int _repeat21 = 0; _repeat21 < list_word.size(); _repeat21++) {
						// text_reject is hidden in initializeLogic, so this only records the word
						// being tested.
						text_reject.setText(list_word.get((int)(num)).toLowerCase());
						if (!edit_title.getText().toString().toLowerCase().contains(list_word.get((int)(num)).toLowerCase())) {
							num++;
							for(int _repeat26 = 0; _repeat26 < list_word.size(); _repeat26++) {
								text_reject.setText(list_word.get((int)(num)).toLowerCase());
								if (edit_title.getText().toString().toLowerCase().contains(list_word.get((int)(num)).toLowerCase())) {
									SketchwareUtil.showMessage(getApplicationContext(), "Not allowed \ud83d\ude31");
									// The whole title is rejected, not just the word. setText
									// re-enters this watcher with empty text, which also resets
									// num.
									edit_title.selectAll();
									edit_title.setText("");
									SketchwareUtil.hideKeyboard(getApplicationContext());
								}
							}
						}
						else {
							// Reached when the outer test finds the word at the current num, for
							// example when the title contains the list's first word.
							SketchwareUtil.showMessage(getApplicationContext(), "Not allowed \ud83d\ude21");
							edit_title.selectAll();
							edit_title.setText("");
							SketchwareUtil.hideKeyboard(getApplicationContext());
						}
					}
				}catch(Exception e){ }
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		edit_description.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				// Same scan as the title watcher, applied to the description field and sharing the
				// same num field.
				try{ 
					num = 0;
					for(int _repeat21 = 0; _repeat21 < list_word.size(); _repeat21++) {
						text_reject.setText(list_word.get((int)(num)).toLowerCase());
						if (!edit_description.getText().toString().toLowerCase().contains(list_word.get((int)(num)).toLowerCase())) {
							num++;
							for(int _repeat26 = 0; _repeat26 < list_word.size(); _repeat26++) {
								text_reject.setText(list_word.get((int)(num)).toLowerCase());
								if (edit_description.getText().toString().toLowerCase().contains(list_word.get((int)(num)).toLowerCase())) {
									SketchwareUtil.showMessage(getApplicationContext(), "Not allowed \ud83d\ude31");
									edit_description.selectAll();
									edit_description.setText("");
									SketchwareUtil.hideKeyboard(getApplicationContext());
								}
							}
						}
						else {
							SketchwareUtil.showMessage(getApplicationContext(), "Not allowed \ud83d\ude21");
							edit_description.selectAll();
							edit_description.setText("");
							SketchwareUtil.hideKeyboard(getApplicationContext());
						}
					}
				}catch(Exception e){ }
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		home_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(intent);
				// Both commits are synchronous, so the category and language preferences are
				// updated before this handler returns.
				category.edit().remove("c").commit();
				language.edit().putString("L", "English").commit();
				if (mInterstitialAd!=null) {
					mInterstitialAd.show(AddGroupsActivity.this);
				}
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
				
			}
		});
		
		_groups_telegram_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				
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
		// Attached for the life of the activity and removed in onDestroy.
		groups_telegram.addChildEventListener(_groups_telegram_child_listener);
		
		_plus_join_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				// Each plus_join child is read as a map. A child without "top" or "normal" throws
				// on toString, and the matching catch skips only that key. Firebase calls
				// onChildAdded once for every existing child when the listener attaches, so the
				// last child read sets the stored values.
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				HashMap<String, Object> _childValue = _param1.getValue(_ind);
				try{ topPoints.edit().putString("top", _childValue.get("top").toString()).commit();
				}catch(Exception e){}
				try{ normalPoints.edit().putString("normal", _childValue.get("normal").toString()).commit();
				}catch(Exception e){}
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
		plus_join.addChildEventListener(_plus_join_child_listener);
		
		_check_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try{ 
					// Runs on a successful GET and parses the values cached from plus_join. If
					// nothing is cached yet, the defaults 10 and 5 apply. A non-numeric stored
					// value leaves the previous number in place.
					if (topPoints.contains("top")) {
						num_join = Double.parseDouble(topPoints.getString("top", ""));
					}
					else {
						num_join = 10;
					}
				}catch(Exception e){ }
				try{ 
					if (normalPoints.contains("normal")) {
						num_normal = Double.parseDouble(normalPoints.getString("normal", ""));
					}
					else {
						num_normal = 5;
					}
				}catch(Exception e){ }
				// The interstitial loads only after connectivity is confirmed. With no network,
				// mInterstitialAd stays null and the navigation handlers skip the ad.
				interAdMob();
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// The no-internet dialog has one button, and that button opens the home screen.
				check_net.setTitle("No internet");
				check_net.setMessage("Check your internet");
				check_net.setPositiveButton("Check", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _d, int _which) {
						intent.setClass(getApplicationContext(), HomeTelegramActivity.class);
						startActivity(intent);
					}
				});
				check_net.create().show();
			}
		};
	}
	
	private void initializeLogic() {
		// Colors are passed with a leading #, which _NavStatusBarColor strips and adds back.
		_NavStatusBarColor("#598FBA", "#FFFFFF");
		// Connectivity probe. The listener either loads an ad or shows the no-internet dialog.
		check.startRequestNetwork("GET", "https://google.com", "", _check_request_listener);
		text_home.setVisibility(View.INVISIBLE);
		text_category.setVisibility(View.INVISIBLE);
		// Each anonymous GradientDrawable subclass sets the corner radius and fill in one
		// expression. The radius 20 is in pixels, and 0xFF598FBA is the same color as the status
		// bar.
		a.setBackground(new GradientDrawable() { public GradientDrawable getIns(int _round, int _color) { setCornerRadius(_round); setColor(_color); 
		  return this; } }.getIns(20, 0xFF598FBA));
		b.setBackground(new GradientDrawable() { public GradientDrawable getIns(int _round, int _color) { setCornerRadius(_round); setColor(_color); 
		  return this; } }.getIns(20, 0xFF598FBA));
		c.setBackground(new GradientDrawable() { public GradientDrawable getIns(int _round, int _color) { setCornerRadius(_round); setColor(_color); 
		  return this; } }.getIns(20, 0xFF598FBA));
		btn.setBackground(new GradientDrawable() { public GradientDrawable getIns(int _round, int _color) { setCornerRadius(_round); setColor(_color); 
		  return this; } }.getIns(20, 0xFF598FBA));
		// Views used only as storage are hidden: uid_view holds the ANDROID_ID, time and date hold
		// the elapsed-time label from onStart, and clicked mirrors the click counter.
		uid_view.setVisibility(View.GONE);
		time.setVisibility(View.GONE);
		date.setVisibility(View.GONE);
		clicked.setVisibility(View.GONE);
		Success_.setVisibility(View.GONE);
		text_reject.setVisibility(View.GONE);
		checkbox1.setVisibility(View.GONE);
		linear_add2.setVisibility(View.GONE);
		textinputlayout2.setVisibility(View.GONE);
		// ANDROID_ID is read twice: once for display and once to save under "id" in the uniq_id
		// preferences.
		uid_view.setText(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
		uniq_id.edit().putString("id", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID)).commit();
		// Runs once after 200 ms and seeds the click counter with "0" if the key is missing, so
		// readers that run afterward find a value.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (click_ad.contains("click")) {
							clicked.setText(click_ad.getString("click", ""));
						}
						else {
							clicked.setText("0");
							click_ad.edit().putString("click", "0").commit();
						}
					}
				});
			}
		};
		_timer.schedule(timerTask, 200);
		// Input type 0 turns off typing, so the field is filled by picking from the dropdown.
		autoCompleteTextView.setInputType(0);
		// These labels are written verbatim as the category value of a listing.
		String[] listCategory = {"Earn money","Business","Women's World","Boys and girls","Photos and videos","Entertainment","Games & Apps","Islamic","Animals","News","Education & Book","Technology","Marketing","Food","Sports","Others"
		};
		ArrayAdapter autoAdapter = new ArrayAdapter(this, R.layout.dropdown_menu_popup_item, R.id.textview1, listCategory);
		autoCompleteTextView.setAdapter(autoAdapter);
		String[] listLanguage = {"English","Arabic"};
		ArrayAdapter autoAdapter2 = new ArrayAdapter(this, R.layout.dropdown_menu_popup_item2, R.id.textview2, listLanguage);
		auto2.setAdapter(autoAdapter2);
		auto2.setInputType(0);
		// The submit handler matches these three labels by substring, so renaming one changes
		// which cost and promote value apply.
		String[] listRank = {"Normal","Top","Hot"};
		ArrayAdapter autoAdapter3 = new ArrayAdapter(this, R.layout.dropdown_menu_popup_item3, R.id.textview3, listRank);
		auto3.setAdapter(autoAdapter3);
		auto3.setInputType(0);
		// Seeds points_ with "0" when it is missing and shows the value in coins. The submit
		// handler later parses this text, so it must stay numeric.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (points.contains("points_")) {
							coins.setText(points.getString("points_", ""));
						}
						else {
							coins.setText("0");
							points.edit().putString("points_", "0").commit();
						}
					}
				});
			}
		};
		_timer.schedule(timerTask, 200);
		// Same pattern for the second balance, points_2, shown in coins2.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (points.contains("points_2")) {
							coins2.setText(points.getString("points_2", ""));
						}
						else {
							coins2.setText("0");
							points.edit().putString("points_2", "0").commit();
						}
					}
				});
			}
		};
		_timer.schedule(timerTask, 200);
		// Entries are matched as lowercase substrings, so a short entry also rejects any longer
		// word that contains it.
		list_word.add("fuck");
		list_word.add("sexy");
		list_word.add("sex");
		list_word.add("seex");
		list_word.add("s e x");
		list_word.add("porn");
		list_word.add("poorn");
		list_word.add("pooorn");
		list_word.add("p o r");
		list_word.add("xxx");
		list_word.add("xx");
		list_word.add("xnx");
		list_word.add("x x ");
		list_word.add("girl");
		list_word.add("film");
		list_word.add("baby");
		list_word.add("love");
		list_word.add("amour");
		list_word.add("xvideo");
		list_word.add("x video");
		list_word.add("adult");
		list_word.add("viral");
		list_word.add("\u0633\u0643\u0633");
		list_word.add("\u0641\u062a\u064a\u0627\u062a");
		list_word.add("\u0628\u0646\u0627\u062a");
		list_word.add("\u0628\u0646\u062a");
		list_word.add("\u0627\u0628\u0627\u062d\u064a");
		list_word.add("\u0625\u0628\u0627\u062d\u064a");
		list_word.add("\u0645\u0648\u0627\u0639\u062f\u0629");
		list_word.add("\u062d\u0628");
		list_word.add("\u0646\u0633\u0627\u0621");
		list_word.add("\u062c\u0646\u0633");
		// four gets a fresh code and stays hidden until a listing is submitted.
		try{ 
			four.setSelectAllOnFocus(true);
			_fourL();
			four.setVisibility(View.GONE);
			// After one second, and only while the "one" flag is empty, the flag is set to "true"
			// and "player" plus the code is saved as the user name. Later launches keep the name
			// already saved.
			timerTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (one.getString("user_name", "").equals("")) {
								one.edit().putString("user_name", "true").commit();
								user.edit().putString("user", "player".concat(four.getText().toString())).commit();
							}
						}
					});
				}
			};
			_timer.schedule(timerTask, 1000);
		}catch(Exception e){ }
		timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (points.contains("points_2")) {
							coins2.setText(points.getString("points_2", ""));
						}
						else {
							coins2.setText("0");
							points.edit().putString("points_2", "0").commit();
						}
					}
				});
			}
		};
		_timer.schedule(timerTask, 200);
		// The add-points buttons get a 30-pixel radius and a different fill from the form
		// sections.
		linear_add2.setBackground(new GradientDrawable() { public GradientDrawable getIns(int _round, int _color) { setCornerRadius(_round); setColor(_color); 
		  return this; } }.getIns(30, 0xFF05C3DD));
		linear_add1.setBackground(new GradientDrawable() { public GradientDrawable getIns(int _round, int _color) { setCornerRadius(_round); setColor(_color); 
		  return this; } }.getIns(30, 0xFF05C3DD));
	}
	
	/**
	 * Does not call super, so back does not finish this activity; it opens the home screen
	 * instead.
	 */
	@Override
	public void onBackPressed() {
		intent.setClass(getApplicationContext(), HomeTelegramActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer drops pending one-shot tasks, and removing both listeners stops
		// Firebase callbacks into a destroyed activity.
		_timer.cancel();
		groups_telegram.removeEventListener(_groups_telegram_child_listener);
		plus_join.removeEventListener(_plus_join_child_listener);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs only when a timestamp is stored. duration is now minus that time, in milliseconds.
		if (!dates.getString("date", "").equals("")) {
			get = Calendar.getInstance();
			from.setTimeInMillis((long)(Double.parseDouble(dates.getString("date", ""))));
			duration = get.getTimeInMillis() - from.getTimeInMillis();
			// get now holds the elapsed time as an instant after the epoch, so formatting one
			// field of it in the default time zone yields the number for the label.
			get.setTimeInMillis(get.getTimeInMillis() - from.getTimeInMillis());
			// The thresholds are tested from smallest to largest, and each match overwrites the
			// previous label, so the largest unit reached wins. For example, 90 minutes passes the
			// second, minute and hour tests and ends as hours ago. Below one second, nothing is
			// set.
			if (duration == 1000 || 1000 < duration) {
				time.setText(new SimpleDateFormat("s").format(get.getTime()));
				date.setText("seconds ago");
			}
			if (duration == 60000 || 60000 < duration) {
				time.setText(new SimpleDateFormat("m").format(get.getTime()));
				date.setText("minutes ago");
			}
			if (duration == 3600000 || 3600000 < duration) {
				time.setText(new SimpleDateFormat("h").format(get.getTime()));
				date.setText("hours ago");
			}
			if (duration == 86400000 || 86400000 < duration) {
				time.setText(new SimpleDateFormat("d").format(get.getTime()));
				date.setText("days ago");
			}
			// Thirty days in milliseconds exceeds the int range, hence the double literal.
			if (duration == 2592000000d || 2592000000d < duration) {
				time.setText(new SimpleDateFormat("M").format(get.getTime()));
				date.setText("months ago");
			}
		}
		// Scheduled at 300 ms, it runs on the same timer thread as the 200 ms tasks and reads the
		// label onStart just set. When the label is in hours or days and its number exceeds 1, the
		// reset clears banner_false and the date and sets the click count to zero.
		t_daily = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (date.getText().toString().contains("hours ago") || date.getText().toString().contains("days ago")) {
							if (Double.parseDouble(time.getText().toString()) > 1) {
								click_ad.edit().remove("banner_false").commit();
								click_ad.edit().putString("click", "0").commit();
								dates.edit().remove("date").commit();
								linear_ad.setVisibility(View.VISIBLE);
								linear_ad.setEnabled(true);
							}
						}
						// Final visibility follows banner_false alone: exactly "true" hides the ad
						// area, and anything else, including a missing key, shows it.
						if (click_ad.getString("banner_false", "").equals("true")) {
							linear_ad.setVisibility(View.GONE);
							linear_ad.setEnabled(false);
						}
						else {
							linear_ad.setVisibility(View.VISIBLE);
							linear_ad.setEnabled(true);
						}
					}
				});
			}
		};
		_timer.schedule(t_daily, 300);
	}
	
	/**
	 * Applies only above API 21. The flags let the window draw its own bar backgrounds so the
	 * colors take effect. Colors may be given with or without #.
	 */
	public void _NavStatusBarColor(final String _statusColor, final String _navColor) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#".concat(_statusColor.replace("#", ""))));
			window.setNavigationBarColor(Color.parseColor("#".concat(_navColor.replace("#", ""))));
		}
	}
	
	/**
	 * One ProgressDialog is created lazily and reused: true updates the message and shows it, and
	 * false dismisses it if it exists. The user cannot cancel it, so each true call needs a
	 * matching false call.
	 */
	public void _LoadingProgressDialogue(final boolean _load, final String _msg) {
		if (_load) {
			if (prog == null) {
				prog = new ProgressDialog(this);
				prog.setMax(100);
				prog.setIndeterminate(true);
				prog.setCancelable(false);
				prog.setCanceledOnTouchOutside(false);
			}
			prog.setMessage(_msg);
			prog.show();
		}
		else {
			if (prog != null) {
				prog.dismiss();
			}
		}
	}
	
	
	/**
	 * Builds the code and, when checkbox1 is checked, calls itself again until all four digits
	 * differ.
	 */
	public void _fourL() {
		fourCode = String.valueOf(SketchwareUtil.getRandom(0, 9999));
		// Pads with up to three leading zeros: 7 becomes 0007 and 42 becomes 0042.
		if (fourCode.length() < 4) {
			fourCode = "0".concat(fourCode);
			if (fourCode.length() < 4) {
				fourCode = "0".concat(fourCode);
				if (fourCode.length() < 4) {
					fourCode = "0".concat(fourCode);
				}
			}
		}
		four.setText(fourCode);
		try{
			if (checkbox1.isChecked()) {
				// Each test checks one position against the other three. 1231 fails the first test
				// because its last digit, 1, appears in 123, while 1234 passes all four.
				if (fourCode.substring(0, 3).contains(fourCode.substring(3, 4))) {
					_fourL();
				}
				else {
					if (fourCode.substring(1, 4).contains(fourCode.substring(0, 1))) {
						_fourL();
					}
					else {
						if (fourCode.substring(0, 1).concat(fourCode.substring(2, 4)).contains(fourCode.substring(1, 2))) {
							_fourL();
						}
						else {
							if (fourCode.substring(0, 2).concat(fourCode.substring(3, 4)).contains(fourCode.substring(2, 3))) {
								_fourL();
							}
						}
					}
				}
			}
		}catch(Exception e){
			// Any exception while checking the digits is shown to the user as its text.
			error = e.toString();
			SketchwareUtil.showMessage(getApplicationContext(), error);
		}
	}
	
	/**
	 * Loads a rewarded ad with the unit ID stored under "reward" in id_admob. mRewardedAd is set
	 * on success and cleared on dismissal or load failure, so a non-null value means an ad is
	 * ready.
	 */
	private void rewardedAdMob() {
	    AdRequest adRequest = new AdRequest.Builder().build();

	    RewardedAd.load(this, id_admob.getString("reward",""), adRequest, new RewardedAdLoadCallback() {
	                @Override
	                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
	                    mRewardedAd = rewardedAd;
	                    // The rewarded ad's reference is cleared when the ad is dismissed, not
	                    // when it is shown.
	                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

	                        @Override
	                        public void onAdDismissedFullScreenContent() {
	                            mRewardedAd = null;
	                        }

	                        @Override
	                        public void onAdFailedToShowFullScreenContent(AdError adError) {

	                        }

	                        @Override
	                        public void onAdShowedFullScreenContent() {

	                        }
	                    });
	                }

	                @Override
	                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
	                    mRewardedAd = null;
	                }
	            });
	}
	
	
	/**
	 * Loads an interstitial with the unit ID stored under "inter" in id_admob. Its only caller is
	 * the network check's success callback.
	 */
	private void interAdMob() {
		AdRequest adRequest = new AdRequest.Builder().build();
		
		InterstitialAd.load(this, id_admob.getString("inter", ""), adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
				// The mInterstitialAd reference will be null until
				// an ad is loaded.
				mInterstitialAd = interstitialAd;
				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() {
						// Called when fullscreen content is shown.
						// Make sure to set your reference to null so you don't
						// show it a second time.
						mInterstitialAd = null;
					}
					
					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
					}
					
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when fullscreen content failed to show.
					}
				});
			}
			
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				// No retry follows a failed load here, so no interstitial is shown until this
				// activity runs its network check again.
				mInterstitialAd = null;
			}
		});
	}
	
	
	public void _exttraAd() {
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Fills the array with the view's top-left corner in window coordinates and returns its x
		// value.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Inclusive on both ends: (0, 9) calls nextInt(10) and returns 0 to 9.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions() ;
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
