/*
 * Opens WebActivity when a banner slide is tapped, passing the URL of the advertisement at the
 * tapped position with a fixed title and a from flag.
 */
package app.profile;

import android.content.Intent;

import app.data.ApiRepository;

import com.pellavex.dralafen.ui.base.WebActivity;
import com.youth.banner.listener.OnBannerListener;

public final class BannerClickListener implements OnBannerListener {
   public final PersonalFragment personalFragment;

   public BannerClickListener(PersonalFragment personalFragment) {
      this.personalFragment = personalFragment;
   }

   @Override
   public final void OnBannerClick(int position) {
      Intent intent = new Intent(this.personalFragment.requireActivity(), WebActivity.class);
      intent.putExtra("from", 2);
      // The position indexes getAdvertisement() directly. This matches because
      // PersonalFragment.initViews builds the banner images from the same list in the same order,
      // so the list must be unchanged when a slide is tapped.
      intent.putExtra("url", ApiRepository.getInstance().getApiConfig().getAdvertisement().get(position).getUrl());
      intent.putExtra("title", "小天使推荐");
      this.personalFragment.startActivity(intent);
   }
}
