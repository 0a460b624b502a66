/*
 * Runs wherever VASTFullScreen.show posts it and builds the VASTFullScreen instance from the ad
 * data it carries. Building the instance also creates the player and loads the document. If
 * construction throws, the error is logged and setup runs.
 */
package com.solsatra.glads;

import android.util.Log;

final class VASTFullScreenStarter
  implements Runnable
{
  final int campaignId;
  final String content;
  final int creativeId;
  /**
   * Passed to the constructor as the reward profile; FullScreenAdFetcher already sets reward to
   * false when currency is null.
   */
  final String currency;
  final boolean reward;
  final int locationId;

  VASTFullScreenStarter(String content, int creativeId, int campaignId, int locationId, boolean reward, String currency)
  {
    this.content = content;
    this.creativeId = creativeId;
    this.campaignId = campaignId;
    this.locationId = locationId;
    this.reward = reward;
    this.currency = currency;
  }

  @Override
  public final void run()
  {
    try
    {
      // Assigned only after the constructor returns, so on failure instance keeps its previous
      // value.
      VASTFullScreen.instance = new VASTFullScreen(this.content, this.creativeId, this.campaignId, this.locationId, this.reward, this.currency);
      return;
    }
    catch (Exception e)
    {
      Log.e("GLAds", "Could not create vast player!" + e.getMessage());
      // On failure the state is set to visible, which VASTFullScreen.show will not start from.
      VASTFullScreen.setup();
      GLAds.setFullScreenAdState(GLAds.AD_STATE_VISIBLE, false);
    }
  }
}
