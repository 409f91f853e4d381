package com.bradarel.games.winmine;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;

import com.bradarel.LegoBoxes.Activities.AboutTemplate;

public class About extends AboutTemplate 
{
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The orientation is locked after super.onCreate and before the template is filled.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        init();
    }
    
    private void init()
    {
    	setContentColor(Color.BLACK);
    	setLinkColor(Color.YELLOW);
    	setVersion(getBaseContext().getResources().getString(R.string.about_vesrion));
    	setCopyright(getBaseContext().getResources().getString(R.string.about_copyright));    	
    	// The content is the intro followed by one readme string per mode, in the order classic,
    	// common, timer, dig, com, thrash, find, human, blind, which places timer before dig,
    	// unlike MODE.
    	setContent(getBaseContext().getResources().getString(R.string.about_content)+
    			   getBaseContext().getResources().getString(R.string.reademe_classic)+
    			   getBaseContext().getResources().getString(R.string.reademe_common)+
    			   getBaseContext().getResources().getString(R.string.reademe_timer)+
    			   getBaseContext().getResources().getString(R.string.reademe_dig)+    			   
    			   getBaseContext().getResources().getString(R.string.reademe_com)+
    			   getBaseContext().getResources().getString(R.string.reademe_thrash)+
    			   getBaseContext().getResources().getString(R.string.reademe_find)+
    			   getBaseContext().getResources().getString(R.string.reademe_human)+
    			   getBaseContext().getResources().getString(R.string.reademe_blind));
    	setContact(getBaseContext().getResources().getString(R.string.about_contact));    	
    	// genAbout runs only after every field above has been set.
    	genAbout();
    }
    
}
