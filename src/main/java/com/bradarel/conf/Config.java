package com.bradarel.conf;

import com.bradarel.pipeline.gold.GoldManager;

/**
 * The offer (provider) each service is asked with, and the gold manager behind the offer wall.
 */
public class Config
{
	public static final String ADS_OFFER="huawei";
	public static final String GOLD_OFFER="yijifen";
	public static final String STAT_OFFER="stat";

	public static GoldManager gm=new GoldManager();

	public static String getOffer()
	{
		return ADS_OFFER;
	}

	public static String getGoldOffer()
	{
		return GOLD_OFFER;
	}

	public static String getStatOffer()
	{
		return STAT_OFFER;
	}
}
