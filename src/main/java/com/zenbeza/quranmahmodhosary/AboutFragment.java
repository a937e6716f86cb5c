/*
 * Inflates the about layout and wires its two image views as buttons; each click builds a view
 * intent from a fixed web address and starts it, so the system opens whatever app handles that
 * address.
 */
package com.zenbeza.quranmahmodhosary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AboutFragment extends Fragment {
	
	 
	 /**
	  * Both views are looked up in the inflated layout in onCreateView and must exist there,
	  * because click listeners are attached to them straight after.
	  */
	 private ImageView reviewImagebutton,otherAppImagebutton;
	
	 private View  fragView= null;
	 
	

	  
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	                       
		     // attachToRoot is false because the fragment manager adds the returned view to the
		     // container itself.
		     fragView = inflater.inflate(R.layout.about, container, false);
		     reviewImagebutton=(ImageView)fragView.findViewById(R.id.reviewimagebutton);
		     otherAppImagebutton=(ImageView)fragView.findViewById(R.id.otherappimagebutton);
		     
		      // Opens the store listing page of this app.
		      reviewImagebutton.setOnClickListener(new View.OnClickListener() {
		            
		            @Override
		            public void onClick(View v) {
		                             
		                         
		                             String myUrl="https://play.google.com/store/apps/details?id=com.zenbeza.quranmahmodhosary";
		                             startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
		                    }
		           
		        });
		      // Opens the publisher's store page that lists its other apps.
		      otherAppImagebutton.setOnClickListener(new View.OnClickListener() {
		            
		            @Override
		            public void onClick(View v) {
		                             
		                         
		                             String myUrl="https://play.google.com/store/apps/developer?id=ZenbeZa";
		                             startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
		                    }
		           
		        });
		     return fragView;  
	            
	    }
	 
	 
	 }
