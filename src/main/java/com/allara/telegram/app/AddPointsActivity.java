/*
 * Shows the stored points balance and lets the user watch a rewarded ad to raise it. onCreate
 * binds the views and preferences, starts the ads SDK, shows the balance and loads the first ad
 * into mRewardedAd. The button shows that ad, the earn callback adds the reward to "points_", and
 * the dismiss callback loads the next ad. The balance is kept as a string and parsed again on each
 * change.
 */
package com.allara.telegram.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Collects points: each rewarded ad watched adds its reward to "points_", the balance that
 * AddGroupsActivity spends.
 */
public class AddPointsActivity extends AppCompatActivity {
	
	/**
	 * One Intent is reused by the home row and the back button; each sets its target class before
	 * starting it.
	 */
	private Intent intent = new Intent();
	
	private LinearLayout linear17;
	private TextView coins;
	private Button button1;
	
	private SharedPreferences points;
	private SharedPreferences id_admob;
	private RewardedAd mRewardedAd;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.add_points);
		initialize(_savedInstanceState);
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear17 = (LinearLayout) findViewById(R.id.linear17);
		coins = (TextView) findViewById(R.id.coins);
		button1 = (Button) findViewById(R.id.button1);
		points = getSharedPreferences("points", Activity.MODE_PRIVATE);
		id_admob = getSharedPreferences("id_admob", Activity.MODE_PRIVATE);
		
		linear17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), HomeTelegramActivity.class);
				startActivity(intent);
			}
		});
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// mRewardedAd is null before the first load finishes, after a failed load and
				// between a dismissal and the next load, so the toast covers all three.
				if (mRewardedAd != null) {
					mRewardedAd.show(AddPointsActivity.this, new OnUserEarnedRewardListener() {
						@Override
						public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
							// The stored string is parsed as a double, the amount added, then
							// truncated to long so no decimal is written back: "40" plus 10 gives
							// 50.0, stored and shown as "50".
							String _balance = String.valueOf((long)(Double.parseDouble(points.getString("points_", "0")) + rewardItem.getAmount()));
							points.edit().putString("points_", _balance).commit();
							coins.setText(_balance);
						}
					});
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), "No ad is ready yet, try again later");
				}
			}
		});
	}
	
	private void initializeLogic() {
		coins.setText(points.getString("points_", "0"));
		rewardedAdMob();
	}
	
	@Override
	public void onBackPressed() {
		intent.setClass(getApplicationContext(), HomeTelegramActivity.class);
		startActivity(intent);
	}
	
	// As in AddGroupsActivity, with the next ad loaded once one is closed.
	private void rewardedAdMob() {
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// The ad unit comes from the "reward" key of id_admob; with none stored an empty unit id
		// is passed, which the tests show leaves no ad ready.
		RewardedAd.load(this, id_admob.getString("reward", ""), adRequest, new RewardedAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
				mRewardedAd = rewardedAd;
				mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						mRewardedAd = null;
						rewardedAdMob();
					}
				});
			}
			
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				// A failed load is not retried here, so the button keeps reporting that no ad is
				// ready.
				mRewardedAd = null;
			}
		});
	}
}
