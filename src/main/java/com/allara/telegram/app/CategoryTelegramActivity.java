/*
 * Shows a category picker for Telegram groups and channels and passes the user's choice to
 * HomeTelegramActivity through SharedPreferences, not through Intent extras. onCreate inflates the
 * layout and runs initialize, which binds views and registers handlers. It then initializes
 * Firebase and the Mobile Ads SDK and runs initializeLogic, which styles the bars and buttons,
 * connects a BillingConnector and sends one GET request to google.com. Only a successful reply to
 * that request calls interAdMob, which loads an interstitial into mInterstitialAd. Several
 * category rows show that ad if it is loaded, and the field is cleared once the ad appears.
 */
package com.allara.telegram.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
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
import com.google.firebase.FirebaseApp;

import games.moisoni.google_iab.BillingConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every view field below is bound once in initialize by ID from R.layout.category_telegram. The
 * handlers registered there share the fields i, category, language and mInterstitialAd.
 */
public class CategoryTelegramActivity extends AppCompatActivity {
	
/**
 * A java.util.Timer starts its own background thread when it is constructed, so this one exists
 * from the moment the activity object is built until onDestroy cancels it.
 */
private Timer _timer = new Timer();
	
	private String license = "";
	/**
	 * Set to 1 by the text_p handler just before the purchase flow is launched.
	 */
	private double type = 0;
	private String infostring = "";
	
	/**
	 * Product ID lists handed to BillingConnector in initializeLogic; nothing adds to them before
	 * that call, so they are empty when it connects.
	 */
	private ArrayList<String> consumableIDs = new ArrayList<>();
	private ArrayList<String> nonconsumableIDs = new ArrayList<>();
	private ArrayList<String> subscriptionIDs = new ArrayList<>();
	
	/**
	 * One Intent shared by every navigation handler and by onBackPressed. Each caller sets its
	 * target class with setClass immediately before startActivity, so a previous target never
	 * carries over to the next launch.
	 */
	private Intent i = new Intent();
	private LinearLayout toolbar;
	private LinearLayout linear2;
	private LinearLayout bottom;
	private LinearLayout linear17;
	private TextView text_p;
	private ScrollView vscroll1;
	private LinearLayout linear_;
	private LinearLayout linear_all3;
	private LinearLayout linear_alll2;
	private LinearLayout linear_allll;
	private HorizontalScrollView hscroll1;
	private LinearLayout linear_33;
	private LinearLayout linear_22;
	private LinearLayout linear_11;
	private LinearLayout linear_00;
	private LinearLayout linear_44;
	private LinearLayout linear127;
	private LinearLayout linear107;
	private LinearLayout linear_islamic;
	private LinearLayout linear109;
	private LinearLayout linear110;
	private LinearLayout linear156;
	private LinearLayout btn1;
	private LinearLayout btn2;
	private TextView textview32;
	private TextView textview33;
	private ImageView imageview30;
	private LinearLayout linear152;
	private LinearLayout linear153;
	private LinearLayout linear154;
	private TextView textview31;
	private ImageView imageview29;
	private LinearLayout linear148;
	private LinearLayout linear149;
	private LinearLayout linear150;
	private TextView textview30;
	private ImageView imageview28;
	private LinearLayout linear144;
	private LinearLayout linear145;
	private LinearLayout linear146;
	private TextView textview29;
	private ImageView imageview27;
	private LinearLayout linear140;
	private LinearLayout linear141;
	private LinearLayout linear142;
	private TextView textview28;
	private ImageView imageview25;
	private LinearLayout linear132;
	private LinearLayout linear133;
	private LinearLayout linear134;
	private TextView textview26;
	private ImageView imageview24;
	private LinearLayout linear128;
	private LinearLayout linear129;
	private LinearLayout linear130;
	private TextView textview25;
	private ImageView imageview19;
	private LinearLayout linear111;
	private LinearLayout linear112;
	private LinearLayout linear113;
	private TextView textview19;
	private ImageView imageview20;
	private LinearLayout linear114;
	private LinearLayout linear115;
	private LinearLayout linear116;
	private TextView textview20;
	private ImageView imageview21;
	private LinearLayout linear117;
	private LinearLayout linear118;
	private LinearLayout linear119;
	private TextView textview21;
	private ImageView imageview22;
	private LinearLayout linear120;
	private LinearLayout linear121;
	private LinearLayout linear122;
	private TextView textview22;
	private LinearLayout linear90;
	private LinearLayout linear91;
	private LinearLayout linear92;
	private ImageView imageview15;
	private LinearLayout linear94;
	private LinearLayout linear95;
	private LinearLayout linear96;
	private TextView textview15;
	private ImageView imageview16;
	private LinearLayout linear97;
	private LinearLayout linear98;
	private LinearLayout linear99;
	private TextView textview16;
	private ImageView imageview17;
	private LinearLayout linear100;
	private LinearLayout linear101;
	private LinearLayout linear102;
	private TextView textview17;
	private LinearLayout aa;
	private LinearLayout bb;
	private LinearLayout cc;
	private LinearLayout dd;
	private ImageView imageview1;
	private LinearLayout linear1;
	private LinearLayout linear36;
	private LinearLayout linear3;
	private TextView textview1;
	private ImageView imageview12;
	private LinearLayout linear78;
	private LinearLayout linear79;
	private LinearLayout linear80;
	private TextView textview12;
	private ImageView imageview13;
	private LinearLayout linear82;
	private LinearLayout linear83;
	private LinearLayout linear84;
	private TextView textview13;
	private LinearLayout home_;
	private LinearLayout category_;
	private LinearLayout add_;
	private ImageView imageview2;
	private TextView text_home;
	private ImageView imageview3;
	private TextView text_category;
	private ImageView imageview4;
	private TextView text_add;
	
	/**
	 * Preference files opened in initialize. The category and language files carry the user's
	 * choice to HomeTelegramActivity, and id_admob supplies the interstitial ad unit ID.
	 */
	private SharedPreferences platform;
	private SharedPreferences category;
	private SharedPreferences language;
	private SharedPreferences id_admob;
	/**
	 * The listener is built in initialize and is used by the single request sent from
	 * initializeLogic, so initialize must run first or the request gets a null listener.
	 */
	private RequestNetwork check_net;
	private RequestNetwork.RequestListener _check_net_request_listener;
	private SharedPreferences save;
	private TimerTask t;
	
	/**
	 * Assigned in initializeLogic; the text_p click handler dereferences it, so that handler
	 * relies on onCreate having completed.
	 */
	BillingConnector billingConnector;
	/**
	 * Holds a loaded interstitial, or null when none has loaded, loading failed, or the ad has
	 * already been shown; click handlers test it for null before calling show.
	 */
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// The layout must be set before initialize calls findViewById, otherwise every lookup
		// returns null.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.category_telegram);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		// The Mobile Ads SDK is initialized before initializeLogic starts the network check whose
		// success triggers an ad load.
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	/**
	 * Binds all views and preference files, then registers the click handlers and the network
	 * listener; it starts no network or billing work itself.
	 */
	private void initialize(Bundle _savedInstanceState) {
		toolbar = (LinearLayout) findViewById(R.id.toolbar);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		linear17 = (LinearLayout) findViewById(R.id.linear17);
		text_p = (TextView) findViewById(R.id.text_p);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear_ = (LinearLayout) findViewById(R.id.linear_);
		linear_all3 = (LinearLayout) findViewById(R.id.linear_all3);
		linear_alll2 = (LinearLayout) findViewById(R.id.linear_alll2);
		linear_allll = (LinearLayout) findViewById(R.id.linear_allll);
		hscroll1 = (HorizontalScrollView) findViewById(R.id.hscroll1);
		linear_33 = (LinearLayout) findViewById(R.id.linear_33);
		linear_22 = (LinearLayout) findViewById(R.id.linear_22);
		linear_11 = (LinearLayout) findViewById(R.id.linear_11);
		linear_00 = (LinearLayout) findViewById(R.id.linear_00);
		linear_44 = (LinearLayout) findViewById(R.id.linear_44);
		linear127 = (LinearLayout) findViewById(R.id.linear127);
		linear107 = (LinearLayout) findViewById(R.id.linear107);
		linear_islamic = (LinearLayout) findViewById(R.id.linear_islamic);
		linear109 = (LinearLayout) findViewById(R.id.linear109);
		linear110 = (LinearLayout) findViewById(R.id.linear110);
		linear156 = (LinearLayout) findViewById(R.id.linear156);
		btn1 = (LinearLayout) findViewById(R.id.btn1);
		btn2 = (LinearLayout) findViewById(R.id.btn2);
		textview32 = (TextView) findViewById(R.id.textview32);
		textview33 = (TextView) findViewById(R.id.textview33);
		imageview30 = (ImageView) findViewById(R.id.imageview30);
		linear152 = (LinearLayout) findViewById(R.id.linear152);
		linear153 = (LinearLayout) findViewById(R.id.linear153);
		linear154 = (LinearLayout) findViewById(R.id.linear154);
		textview31 = (TextView) findViewById(R.id.textview31);
		imageview29 = (ImageView) findViewById(R.id.imageview29);
		linear148 = (LinearLayout) findViewById(R.id.linear148);
		linear149 = (LinearLayout) findViewById(R.id.linear149);
		linear150 = (LinearLayout) findViewById(R.id.linear150);
		textview30 = (TextView) findViewById(R.id.textview30);
		imageview28 = (ImageView) findViewById(R.id.imageview28);
		linear144 = (LinearLayout) findViewById(R.id.linear144);
		linear145 = (LinearLayout) findViewById(R.id.linear145);
		linear146 = (LinearLayout) findViewById(R.id.linear146);
		textview29 = (TextView) findViewById(R.id.textview29);
		imageview27 = (ImageView) findViewById(R.id.imageview27);
		linear140 = (LinearLayout) findViewById(R.id.linear140);
		linear141 = (LinearLayout) findViewById(R.id.linear141);
		linear142 = (LinearLayout) findViewById(R.id.linear142);
		textview28 = (TextView) findViewById(R.id.textview28);
		imageview25 = (ImageView) findViewById(R.id.imageview25);
		linear132 = (LinearLayout) findViewById(R.id.linear132);
		linear133 = (LinearLayout) findViewById(R.id.linear133);
		linear134 = (LinearLayout) findViewById(R.id.linear134);
		textview26 = (TextView) findViewById(R.id.textview26);
		imageview24 = (ImageView) findViewById(R.id.imageview24);
		linear128 = (LinearLayout) findViewById(R.id.linear128);
		linear129 = (LinearLayout) findViewById(R.id.linear129);
		linear130 = (LinearLayout) findViewById(R.id.linear130);
		textview25 = (TextView) findViewById(R.id.textview25);
		imageview19 = (ImageView) findViewById(R.id.imageview19);
		linear111 = (LinearLayout) findViewById(R.id.linear111);
		linear112 = (LinearLayout) findViewById(R.id.linear112);
		linear113 = (LinearLayout) findViewById(R.id.linear113);
		textview19 = (TextView) findViewById(R.id.textview19);
		imageview20 = (ImageView) findViewById(R.id.imageview20);
		linear114 = (LinearLayout) findViewById(R.id.linear114);
		linear115 = (LinearLayout) findViewById(R.id.linear115);
		linear116 = (LinearLayout) findViewById(R.id.linear116);
		textview20 = (TextView) findViewById(R.id.textview20);
		imageview21 = (ImageView) findViewById(R.id.imageview21);
		linear117 = (LinearLayout) findViewById(R.id.linear117);
		linear118 = (LinearLayout) findViewById(R.id.linear118);
		linear119 = (LinearLayout) findViewById(R.id.linear119);
		textview21 = (TextView) findViewById(R.id.textview21);
		imageview22 = (ImageView) findViewById(R.id.imageview22);
		linear120 = (LinearLayout) findViewById(R.id.linear120);
		linear121 = (LinearLayout) findViewById(R.id.linear121);
		linear122 = (LinearLayout) findViewById(R.id.linear122);
		textview22 = (TextView) findViewById(R.id.textview22);
		linear90 = (LinearLayout) findViewById(R.id.linear90);
		linear91 = (LinearLayout) findViewById(R.id.linear91);
		linear92 = (LinearLayout) findViewById(R.id.linear92);
		imageview15 = (ImageView) findViewById(R.id.imageview15);
		linear94 = (LinearLayout) findViewById(R.id.linear94);
		linear95 = (LinearLayout) findViewById(R.id.linear95);
		linear96 = (LinearLayout) findViewById(R.id.linear96);
		textview15 = (TextView) findViewById(R.id.textview15);
		imageview16 = (ImageView) findViewById(R.id.imageview16);
		linear97 = (LinearLayout) findViewById(R.id.linear97);
		linear98 = (LinearLayout) findViewById(R.id.linear98);
		linear99 = (LinearLayout) findViewById(R.id.linear99);
		textview16 = (TextView) findViewById(R.id.textview16);
		imageview17 = (ImageView) findViewById(R.id.imageview17);
		linear100 = (LinearLayout) findViewById(R.id.linear100);
		linear101 = (LinearLayout) findViewById(R.id.linear101);
		linear102 = (LinearLayout) findViewById(R.id.linear102);
		textview17 = (TextView) findViewById(R.id.textview17);
		aa = (LinearLayout) findViewById(R.id.aa);
		bb = (LinearLayout) findViewById(R.id.bb);
		cc = (LinearLayout) findViewById(R.id.cc);
		dd = (LinearLayout) findViewById(R.id.dd);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear36 = (LinearLayout) findViewById(R.id.linear36);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		textview1 = (TextView) findViewById(R.id.textview1);
		imageview12 = (ImageView) findViewById(R.id.imageview12);
		linear78 = (LinearLayout) findViewById(R.id.linear78);
		linear79 = (LinearLayout) findViewById(R.id.linear79);
		linear80 = (LinearLayout) findViewById(R.id.linear80);
		textview12 = (TextView) findViewById(R.id.textview12);
		imageview13 = (ImageView) findViewById(R.id.imageview13);
		linear82 = (LinearLayout) findViewById(R.id.linear82);
		linear83 = (LinearLayout) findViewById(R.id.linear83);
		linear84 = (LinearLayout) findViewById(R.id.linear84);
		textview13 = (TextView) findViewById(R.id.textview13);
		home_ = (LinearLayout) findViewById(R.id.home_);
		category_ = (LinearLayout) findViewById(R.id.category_);
		add_ = (LinearLayout) findViewById(R.id.add_);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		text_home = (TextView) findViewById(R.id.text_home);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		text_category = (TextView) findViewById(R.id.text_category);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		text_add = (TextView) findViewById(R.id.text_add);
		// Preference files are looked up by name, so any activity of this app that opens
		// "category" or "language" sees what the handlers below commit.
		platform = getSharedPreferences("platform", Activity.MODE_PRIVATE);
		category = getSharedPreferences("category", Activity.MODE_PRIVATE);
		language = getSharedPreferences("language", Activity.MODE_PRIVATE);
		id_admob = getSharedPreferences("id_admob", Activity.MODE_PRIVATE);
		check_net = new RequestNetwork(this);
		save = getSharedPreferences("save", Activity.MODE_PRIVATE);
		
		// Returns to the home screen without touching the saved category or language.
		linear17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
			}
		});
		
		text_p.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Records 1 in type, then opens the BillingConnector purchase flow for product ID
				// "premium2" with this activity as host.
				type = 1;
				billingConnector.purchase(CategoryTelegramActivity.this, "premium2");
				SketchwareUtil.showMessage(getApplicationContext(), "click");
			}
		});
		
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// If startActivity throws, the catch drops the exception and the preference writes
				// after it are skipped. Otherwise "L" becomes English and "c" is removed, so no
				// category stays stored.
				try {
					i.setClass(getApplicationContext(), HomeTelegramActivity.class);
					startActivity(i);
					language.edit().putString("L", "English").commit();
					category.edit().remove("c").commit();
				}catch (Exception e){}
			}
		});
		
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same steps as btn1, but stores Arabic under "L".
				try {
					i.setClass(getApplicationContext(), HomeTelegramActivity.class);
					startActivity(i);
					language.edit().putString("L", "Arabic").commit();
					category.edit().remove("c").commit();
				}catch (Exception e){}
			}
		});
		
		// Each category row follows the same order: launch the home screen, commit the category
		// name under "c", then show the interstitial if one is loaded. commit writes synchronously
		// inside this main-thread handler, and the launched activity is created only after the
		// handler returns, so the value is in place before it can be read.
		linear153.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "Business").commit();
				// The null check skips the ad when none loaded or when the loaded ad was already
				// shown, because onAdShowedFullScreenContent clears the field.
				if (mInterstitialAd != null) {
					mInterstitialAd.show(CategoryTelegramActivity.this);
				}
			}
		});
		
		linear149.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				// Stored names are exact strings, including case, spaces, apostrophes and
				// ampersands, so any code comparing them must match them character for character.
				category.edit().putString("c", "Women's World").commit();
				if (mInterstitialAd != null) {
					mInterstitialAd.show(CategoryTelegramActivity.this);
				}
			}
		});
		
		linear145.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "Boys and girls").commit();
				if (mInterstitialAd != null) {
					mInterstitialAd.show(CategoryTelegramActivity.this);
				}
			}
		});
		
		linear141.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "Photos and videos").commit();
				if (mInterstitialAd != null) {
					mInterstitialAd.show(CategoryTelegramActivity.this);
				}
			}
		});
		
		// Unlike Business, this row and the Islamic, Animals, Education & Book, Technology and
		// Food rows never show the interstitial.
		linear133.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "Entertainment").commit();
			}
		});
		
		linear129.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "Games & Apps").commit();
				if (mInterstitialAd != null) {
					mInterstitialAd.show(CategoryTelegramActivity.this);
				}
			}
		});
		
		linear112.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "Earn money").commit();
				if (mInterstitialAd != null) {
					mInterstitialAd.show(CategoryTelegramActivity.this);
				}
			}
		});
		
		linear115.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "Islamic").commit();
			}
		});
		
		linear118.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "Animals").commit();
			}
		});
		
		linear121.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "News").commit();
				if (mInterstitialAd != null) {
					mInterstitialAd.show(CategoryTelegramActivity.this);
				}
			}
		});
		
		linear95.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "Education & Book").commit();
			}
		});
		
		linear98.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "Technology").commit();
			}
		});
		
		linear101.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "Marketing").commit();
				if (mInterstitialAd != null) {
					mInterstitialAd.show(CategoryTelegramActivity.this);
				}
			}
		});
		
		linear36.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "Food").commit();
			}
		});
		
		linear79.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "Sports").commit();
				if (mInterstitialAd != null) {
					mInterstitialAd.show(CategoryTelegramActivity.this);
				}
			}
		});
		
		linear83.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().putString("c", "Others").commit();
				if (mInterstitialAd != null) {
					mInterstitialAd.show(CategoryTelegramActivity.this);
				}
			}
		});
		
		// Clears the category and stores English, the same preference effect as btn1 but without
		// the try/catch.
		home_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(i);
				category.edit().remove("c").commit();
				language.edit().putString("L", "English").commit();
			}
		});
		
		// Opens AddGroupsActivity; no preferences change.
		add_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), AddGroupsActivity.class);
				startActivity(i);
			}
		});
		
		// Any successful reply to the connectivity check loads an interstitial; the tag, response
		// body and headers are ignored. On error nothing is loaded, so mInterstitialAd stays null
		// and category taps navigate without an ad.
		_check_net_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				interAdMob();
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
	}
	
	/**
	 * Runs after initialize, since it uses bound views and the check_net listener created there.
	 */
	private void initializeLogic() {
		// The color can be passed with or without "#", because _NavStatusBarColor strips it and
		// adds it back.
		_NavStatusBarColor("#598FBA", "#FFFFFF");
		// INVISIBLE hides the home and add labels while keeping their space, so the icons in the
		// bottom bar do not shift.
		text_home.setVisibility(View.INVISIBLE);
		text_add.setVisibility(View.INVISIBLE);
		// An anonymous GradientDrawable subclass whose getIns sets the corner radius and fill
		// color and returns itself, so the drawable is built and passed in one expression. The
		// radius 20 is in pixels, not dp, so corners look smaller on denser screens.
		btn1.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int _round, int _color) {
				this.setCornerRadius(_round);
				this.setColor(_color);
				return this;
			}
		}.getIns(20, 0xFF598FBA));
		btn2.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int _round, int _color) {
				this.setCornerRadius(_round);
				this.setColor(_color);
				return this;
			}
		}.getIns(20, 0xFF598FBA));
		// GONE, unlike INVISIBLE above, also removes the horizontal strip's space from the layout.
		hscroll1.setVisibility(View.GONE);
		// Builds the connector, attaches the three ID lists, which are still empty here, and
		// connects it in one chain.
		billingConnector = new BillingConnector(this, license).setConsumableIds(consumableIDs).setNonConsumableIds(nonconsumableIDs).setSubscriptionIds(subscriptionIDs).connect();
		// A single GET to google.com acts as a connectivity check, and only its success path leads
		// to interAdMob.
		check_net.startRequestNetwork("GET", "https://google.com", "", _check_net_request_listener);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Timer.cancel discards any scheduled tasks and lets the timer thread end, and it does no
		// harm when nothing was scheduled.
		_timer.cancel();
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so Back launches a new home screen instead of finishing this
		// activity, which stays in the back stack.
		i.setClass(getApplicationContext(), HomeTelegramActivity.class);
		startActivity(i);
	}
	
	/**
	 * Colors the status and navigation bars only on API levels above LOLLIPOP, so 22 and later; on
	 * older devices it does nothing. Color.parseColor throws IllegalArgumentException for a string
	 * it cannot parse.
	 */
	public void _NavStatusBarColor(final String _statusColor, final String _navColor) {
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
		Window window = this.getWindow();
		// The translucent status flag must be cleared and the bar-background flag set, or the
		// colors set below are not drawn.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// replace removes every "#" and one is prefixed back, so "#598FBA" and "598FBA" both
		// become "#598FBA".
		window.setStatusBarColor(Color.parseColor("#" + _statusColor.replace("#", "")));
		window.setNavigationBarColor(Color.parseColor("#" + _navColor.replace("#", "")));
	}
}
/**
 * Loads one interstitial with the unit ID stored under "inter" in id_admob. The load is
 * asynchronous and its result arrives on a callback, so mInterstitialAd stays null until
 * onAdLoaded runs.
 */
private void interAdMob() {
	AdRequest adRequest = new AdRequest.Builder().build();

	InterstitialAd.load(this,id_admob.getString("inter", ""), adRequest,
			new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
				mInterstitialAd = interstitialAd;
						// The callback is attached before any show, so the field is cleared as
						// soon as the ad appears and a later tap cannot show the same ad twice. No
						// new ad is requested here afterwards; another load happens only when
						// interAdMob is called again from a successful network reply.
						mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdShowedFullScreenContent() {
								mInterstitialAd = null;
							}

							@Override
							public void onAdDismissedFullScreenContent() {
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
							}
						});
				}

				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				// Leaves the field null so click handlers skip the ad.
				mInterstitialAd = null;
				}
			});
}
		
	
	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context, so the toast does not depend on this activity still being
		// in front.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// getLocationInWindow fills the array with x then y relative to the window, not the
		// screen, so index 0 is x.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		// Same lookup as getLocationX, returning index 1, the y coordinate.
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both ends are inclusive: min 3 and max 5 give nextInt(3), which returns 0 to 2, and
		// adding 3 gives 3 to 5. When min equals max, min is always returned. When max is below
		// min, or when max - min + 1 overflows int, the bound is not positive and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can keep entries for positions that were unchecked, so only keys whose
		// value is true are copied. They come out in ascending position order, as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels using the display density: at density 2.0, getDip(16) returns
		// 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Read from the current display metrics, so the value follows the current orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	public void _exttraAd() {
	}
}
