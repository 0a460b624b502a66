/*
 * Plain holder for one tracking event: ids, interaction and interrupt codes, seconds spent, ad
 * type and extra parameters. toString lists each field as name:value followed by a semicolon.
 */
package com.solsatra.glads;

final class TrackingEvent
{
  public String additionalParams = "";
  public String adType = "";
  public int eventId;
  public int interruptReason;
  public int interaction;
  public int creativeId;
  public int campaignId;
  public int locationId;
  /**
   * Whole seconds; the callers shown compute it by dividing milliseconds by 1000 and truncating.
   */
  public int timeSpent;

  @Override
  public final String toString()
  {
    return "campaignID:" + this.campaignId + "; eventID:" + this.eventId + "; interaction:" + this.interaction + "; interrupt_reason:" + this.interruptReason + "; creative_id:" + this.creativeId + "; location_id:" + this.locationId + "; time_spent:" + this.timeSpent + "; ad_type:" + this.adType + "; additional_params:" + this.additionalParams + "; ";
  }
}
