/*
 * Lets the user lay message text over a background picture and a decorative frame, then capture
 * the composed layout. The text is drawn into an off-screen bitmap by laying out a TextView and
 * drawing it onto a Canvas, and that bitmap is handed to a SandboxView inside the photo container.
 * Each change of text, size, color or font rebuilds that bitmap from the shared fields
 * modifiedtext, size, staticcolor and face. A background comes from bundled drawables, a picked
 * image or a camera photo; photos go through getImageOrientation, getAspectRatio and
 * getResizedOriginalBitmap in that order, all keyed on picturePath. Pressing done snapshots the
 * image layout into the static capturebitmap and starts Second.
 */
package com.telrivio.textonpictures;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.droiddragon.text.SandboxView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements OnClickListener so that all the toolbar buttons share the single onClick handler,
 * which tells them apart by view id.
 */
public class Massage extends Activity implements OnClickListener  {

	Button back_but, done_but,textfonts_but;
	ImageView theam_img, frame_img;
	/**
	 * Filled from the drawing cache of the image_lay view when done is pressed, and made static so
	 * it can be read after Second has been started.
	 */
	static Bitmap capturebitmap = null;
	Spinner textsize_sp;
	/**
	 * Text color used by every rebuild of the text bitmap; the first rendering in onCreate sets
	 * black directly instead of reading this field.
	 */
	static int staticcolor = Color.BLACK;	
	
	ListView font_list;
	/**
	 * Typeface chosen from the font list; while it is still null, setTypeface(null) leaves the
	 * TextView on its default face.
	 */
	static Typeface face;
	
	RelativeLayout parent_ral;
	TextView move_tv,tv;
	FrameLayout photo;
	View v1,view;
	Display display;
	/**
	 * Drawing area for the text bitmap: the width is the display width minus 70 pixels, and the
	 * height is the full display height, of which each rebuild uses half.
	 */
	int screenWidth,screenHeight;
	Button color_but;
	
	/**
	 * ImageEffect_one holds the mutable copy currently shown as the background; testB is the most
	 * recent rendered text bitmap.
	 */
	Bitmap ImageEffect_one,testB;
	private boolean mImageCaptureUri;
	
    Context context = this;
    /**
     * Starting color offered by the color picker, replaced by whatever the user confirms; it is
     * independent of staticcolor until the first OK.
     */
    int warna = Color.YELLOW;
    LinearLayout  gallerytheam_lay,galleryframes_lay;
	Gallery theam_gallery , galleryframe_ga;
	Button entertext_but,theam_but,frame_but;
	final Context contexttext = this;
	/**
	 * Text size in sp used by every rebuild; 22 matches spinner position 0.
	 */
	int size= 22;
	
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick (20) apart from a camera
	 * capture (15).
	 */
	private int RESULT_LOAD_IMAGE = 20;
	/**
	 * Static text shown on the picture, seeded from Home.Message in onCreate and replaced whenever
	 * the entry dialog is confirmed.
	 */
	static String modifiedtext= null;
	private int CAMERA_PIC_REQUEST = 15;
	/**
	 * File path of the chosen background photo; getImageOrientation, getAspectRatio and
	 * getResizedOriginalBitmap all read it, so it must be set before they run.
	 */
	static String picturePath = null;
	/**
	 * Uri of the file the camera was told to write; onActivityResult reads the photo path back
	 * from this field.
	 */
	Uri outputFileUri = null;
	int width,height;
	/**
	 * Target size for the resized photo, computed by getAspectRatio and consumed by
	 * getResizedOriginalBitmap.
	 */
	int imagwidth,imageheight;
	Bitmap	resizeimage = null;
	/**
	 * Length in pixels given to the longer side of a resized photo.
	 */
	float maxResolution=600f;
	static Bitmap original = null;
	/**
	 * Rotation in degrees read from EXIF, applied by the matrix in getResizedOriginalBitmap.
	 */
	public float Orientation;
	private AdView mAdView;
	
		
		// interstitial ads
		
										
		private InterstitialAd mInterstitial;		
		/**
		 * Each interstitial gets its own ad unit id from string resources; only mInterstitial is
		 * loaded in onCreate, and the rest are loaded by the button or spinner actions.
		 */
		private InterstitialAd mInterstitial1;
		private InterstitialAd mInterstitial2;
		private InterstitialAd mInterstitial3;
		private InterstitialAd mInterstitial4;
		
		
		
	/**
	 * Thumbnails for the background gallery, indexed by gallery position. Positions 1 and 2 act as
	 * the gallery-pick and camera tiles, and every other position shows the entry at the same
	 * index of theamsbig, so the two arrays must keep the same length and order.
	 */
	Integer[] theams={
			
			R.drawable.theam2,
			R.drawable.btn_gallery,
			R.drawable.btn_camera,
			R.drawable.theam25,	
			R.drawable.theam24,
			R.drawable.theam22,
			R.drawable.theam21,
			R.drawable.theam20,
			R.drawable.theam19,
			R.drawable.theam18,
			R.drawable.theam17,
			R.drawable.theam16,
			R.drawable.theam15,
			R.drawable.theam14,
			R.drawable.theam13,
			R.drawable.theam12,
			R.drawable.theam11,
			R.drawable.theam9,
			R.drawable.theam8,
			R.drawable.theam7,
			R.drawable.theam6,
			R.drawable.theam5,
			R.drawable.theam4,
			R.drawable.theam3,
			R.drawable.theam2,
			
			

	};
	
   /**
    * Full-size backgrounds looked up by the same position as theams; entries 1 and 2 are never
    * shown, because those positions launch the picker or the camera instead.
    */
   Integer[] theamsbig={
			
			R.drawable.theambig2,
			R.drawable.theambig2,
			R.drawable.theambig2,
			R.drawable.theambig25,	
			R.drawable.theambig24,
			R.drawable.theambig22,
			R.drawable.theambig21,
			R.drawable.theambig20,
			R.drawable.theambig19,
			R.drawable.theambig18,
			R.drawable.theambig17,
			R.drawable.theambig16,
			R.drawable.theambig15,
			R.drawable.theambig14,
			R.drawable.theambig13,
			R.drawable.theambig12,
			R.drawable.theambig11,
			R.drawable.theambig9,
			R.drawable.theambig8,
			R.drawable.theambig7,
			R.drawable.theambig6,
			R.drawable.theambig5,
			R.drawable.theambig4,
			R.drawable.theambig3,
			R.drawable.theambig2,
			
			
			

	};
/**
 * Thumbnails for the frame gallery; a tap shows framesbig at the same index, so both arrays must
 * stay parallel (29 entries each).
 */
Integer[] frames={
				R.drawable.frame30,
			R.drawable.frame29,
			R.drawable.frame28,
			R.drawable.frame27,
			R.drawable.frame26,
			R.drawable.frame25,			
			R.drawable.frame24,		
			R.drawable.frame23,		
			R.drawable.frame22,
			R.drawable.frame21,
			R.drawable.frame20,
			R.drawable.frame19,
			R.drawable.frame18,
			R.drawable.frame17,
			R.drawable.frame16,
			R.drawable.frame15,
			R.drawable.frame14,
			R.drawable.frame13,
			R.drawable.frame12,
			R.drawable.frame11,
			R.drawable.frame9,
			R.drawable.frame8,
			R.drawable.frame7,
			R.drawable.frame6,
			R.drawable.frame5,
			R.drawable.frame4,
			R.drawable.frame3,
			R.drawable.frame2,
			R.drawable.frame1,

	};
	

/**
 * Full-size frame overlays shown in frame_img, indexed by the frame gallery position.
 */
Integer[] framesbig={
		R.drawable.framebig30,
	R.drawable.framebig29,
	R.drawable.framebig28,
	R.drawable.framebig27,
	R.drawable.framebig26,
	R.drawable.framebig25,			
	R.drawable.framebig24,		
	R.drawable.framebig23,		
	R.drawable.framebig22,
	R.drawable.framebig21,
	R.drawable.framebig20,
	R.drawable.framebig19,
	R.drawable.framebig18,
	R.drawable.framebig17,
	R.drawable.framebig16,
	R.drawable.framebig15,
	R.drawable.framebig14,
	R.drawable.framebig13,
	R.drawable.framebig12,
	R.drawable.framebig11,
	R.drawable.framebig9,
	R.drawable.framebig8,
	R.drawable.framebig7,
	R.drawable.framebig6,
	R.drawable.framebig5,
	R.drawable.framebig4,
	R.drawable.framebig3,
	R.drawable.framebig2,
	R.drawable.framebig1,


};

/**
 * Labels for the font list; each index must match a case in both the font click switch and
 * MyCustomAdapter.getView, otherwise that row shows and applies no typeface.
 */
String[] text={"MANDINGO","ASafePlacetoFall","Roboto-Bold","Charbold","Roboto-Italic","Road To Perdition","Shardee","Stainy_Personal","Teddy Bear","The Best Night",
		

};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below can find its views.
		setContentView(R.layout.massage);
		
		// Interstitial ads
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id_inst2));
				
				
		mInterstitial1 = new InterstitialAd(this);
		mInterstitial1.setAdUnitId(getResources().getString(R.string.ad_unit_id_inst3));
				
		mInterstitial2 = new InterstitialAd(this);
		mInterstitial2.setAdUnitId(getResources().getString(R.string.ad_unit_id_inst4));
		
		mInterstitial3 = new InterstitialAd(this);
		mInterstitial3.setAdUnitId(getResources().getString(R.string.ad_unit_id_inst5));
		
		mInterstitial4 = new InterstitialAd(this);
		mInterstitial4.setAdUnitId(getResources().getString(R.string.ad_unit_id_inst6));
						
				// Build the AdRequest object and call loadAd.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Only this interstitial is requested at start; the listener attached near the end of
		// onCreate shows it once it loads.
		mInterstitial.loadAd(adRequest);
		
		
		display = getWindowManager().getDefaultDisplay();
		// Example: a 1080 x 1920 display gives screenWidth 1010 and screenHeight 1920, so every
		// text bitmap is 1010 x 960.
		screenWidth = display.getWidth()-70;
		screenHeight = display.getHeight();
					
		
		font_list = (ListView) findViewById(R.id.font_list);		
		font_list.setAdapter(new MyCustomAdapter(text));
		font_list.setOnItemClickListener(new OnItemClickListener() {

		    @Override
		    public void onItemClick(AdapterView<?> parent, View container, int position, 
		    long id) {

		        // Loads the font asset for the tapped row into the shared face field, then
		        // FontStyle redraws the text with it and hides the list.
		        switch(position){
		            
		           
		            case 0:
		            	face = Typeface.createFromAsset(getAssets(),"fonts/MANDINGO.TTF");
			            FontStyle(face);
			            break;
			            case 1:
			            	face = Typeface.createFromAsset(getAssets(),"fonts/ASafePlacetoFall.ttf");
				            FontStyle(face);
				            break;
				           
				            case 2:
				            	face = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Bold.ttf");
				            	FontStyle(face);
					            break;
					           

					            case 3:
					            	face = Typeface.createFromAsset(getAssets(),"fonts/Charbold.ttf");
					            	FontStyle(face);
						            break;
						           

						            case 4:
						            	face = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Italic.ttf");
						            	FontStyle(face);
							            break;
							           

							            case 5:
							            	face = Typeface.createFromAsset(getAssets(),"fonts/Road To Perdition.ttf");
							            	FontStyle(face);
								            break;
								           
								        	case 6:
								            	face = Typeface.createFromAsset(getAssets(),"fonts/Shardee.ttf");
								            	FontStyle(face);
									            break;
									           
									            case 7:
									            	face = Typeface.createFromAsset(getAssets(),"fonts/Stainy_PersonalUseOnly.ttf");
									            	FontStyle(face);
										            break;
										           
										           
										            case 8:
										            	face = Typeface.createFromAsset(getAssets(),"fonts/Teddy Bear.ttf");
										            	FontStyle(face);
											            break;
											           											            
											            case 9:
											            	face = Typeface.createFromAsset(getAssets(),"fonts/The Best Night.ttf");
											            	FontStyle(face);
												            break;
												           
		         
		        }
		        
		   
		    }
		});
	

		photo = (FrameLayout) this.findViewById(R.id.photo);
		theam_img=(ImageView)this.findViewById(R.id.theam_img);
		
		frame_img=(ImageView)this.findViewById(R.id.frame_img);
		
		// Text is carried over from the static Home.Message as the initial content.
		modifiedtext=Home.Message;
		tv = new TextView(this);

		
		// These layout params only record a height of screenHeight/22; the actual drawing size
		// comes from the layout() call below, which uses half the screen height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth,screenHeight/22);
		tv.setLayoutParams(layoutParams);
		tv.setText(modifiedtext);
		tv.setTextSize(size);		
		tv.setTextColor(Color.BLACK);
		
		// A TextView that is never attached to a window has to be laid out by hand before draw()
		// renders anything into the canvas; the resulting bitmap is what the user moves around.
		testB = Bitmap.createBitmap(screenWidth, screenHeight/2, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(testB);
		tv.layout(0, 0, screenWidth, screenHeight/2);
		tv.draw(c);
		
		
				
		parent_ral=(RelativeLayout) findViewById(R.id.parent_ral);		
		// The rendered bitmap is wrapped in a SandboxView, which becomes the only child of photo;
		// every rebuild later clears photo and adds a new one.
		view = new SandboxView(getApplicationContext(), testB);
		photo.addView(view);
		// This layout is the region captured as the final image when done is pressed.
		v1 = parent_ral.findViewById(R.id.image_lay);
		
		
		
		
		color_but=(Button) findViewById(R.id.color_but);
		color_but.setOnClickListener(this);

		done_but = (Button) findViewById(R.id.done_but);
		done_but.setOnClickListener(this);
		
		
		back_but = (Button) findViewById(R.id.back_but);
		back_but.setOnClickListener(this);
		
		entertext_but=(Button) findViewById(R.id.entertext_but);
		entertext_but.setOnClickListener(this);
		
		
		theam_but=(Button) findViewById(R.id.theam_but);
		theam_but.setOnClickListener(this);
		
		frame_but=(Button) findViewById(R.id.frame_but);
		frame_but.setOnClickListener(this);
		
		
		textfonts_but = (Button) findViewById(R.id.textfonts_but);
		textfonts_but.setOnClickListener(this);
		
		
		gallerytheam_lay=(LinearLayout)findViewById(R.id.gallerytheam_lay);
		
		galleryframes_lay=(LinearLayout)findViewById(R.id.galleryframes_lay);
		// The frame gallery starts hidden, so the theme gallery is the one visible at first; the
		// two buttons toggle between them.
		galleryframes_lay.setVisibility(View.GONE);

		
		
		theam_gallery=(Gallery)findViewById(R.id.gallerytheam_ga);
		theam_gallery.setAdapter(new TheamAdapter(this));
		theam_gallery.setOnItemClickListener(new OnItemClickListener() {
           

            @Override
            public void onItemClick(AdapterView<?> parent, View container, int position, 
            long id) {
                
                if (position == 1){
           			
                  if (Build.VERSION.SDK_INT < 19) {	
            	Intent intent_ga = new Intent();
            	intent_ga.setType("image/*");
            	intent_ga.setAction(Intent.ACTION_GET_CONTENT);
            	startActivityForResult(Intent.createChooser(intent_ga,
            					"Select Picture"), RESULT_LOAD_IMAGE);
           
                  } else {
                	  Intent intent = new Intent(Intent.ACTION_PICK);
            				intent.setType("*/*");
            				intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

            					startActivityForResult(Intent.createChooser(intent, "Complete action using"),
            							RESULT_LOAD_IMAGE);
                	  
                  }
           			
           			
           			
           		} else if(position == 2){
           		 Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          					// the camera writes the photo to a timestamped file on external storage
          					File file = new File(Environment.getExternalStorageDirectory(),System.currentTimeMillis() + ".jpg");
          					// The Uri is kept in a field because the camera result is read back
          					// from this path rather than from the returned intent.
          					outputFileUri = Uri.fromFile(file);

          					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,outputFileUri);
          	                 
          				startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
           		
           		}else
                    {       
                // All other positions just swap the background to the matching full-size drawable;
                // nothing is decoded or resized.
                theam_img.setImageResource(theamsbig[position]);
         
                    }
              
            }
        });
		
		galleryframe_ga=(Gallery)findViewById(R.id.galleryframe_ga);
		galleryframe_ga.setAdapter(new FramesAdapter(this));
		galleryframe_ga.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View container, int position, 
            long id) {
                        
                // Frames are a separate ImageView, so choosing one leaves the background and the
                // text untouched.
                frame_img.setImageResource(framesbig[position]);
                    
             
            }
        });
		
	    
	    addListenerOnSpinnerItemSelection();
	    
	    // sampleadds shows mInterstitial only if isLoaded() reports true, so the show happens once
	    // the load started above completes.
	    mInterstitial.setAdListener(new AdListener() {
			   
			   @Override
			   public void onAdLoaded() {
					super.onAdLoaded();
					sampleadds();

				}
			   
			  
			});
	}
	
	/**
	 * Every ad listener in this class calls this method, and it checks and shows only
	 * mInterstitial, not the ad whose load fired the callback.
	 */
	protected void sampleadds()
    {
  
        if(mInterstitial.isLoaded()){
        	mInterstitial.show();
        }
    }
	
	@Override
	public void onClick(View v) {
		
		// Dispatches on the id of the clicked toolbar button; ids not listed do nothing.
		switch (v.getId()){
		
		case R.id.done_but:
			// The drawing cache has to be enabled before getDrawingCache returns a bitmap of the
			// layout's current content, which includes the background, the frame and the text
			// view.
			v1.refreshDrawableState();
			v1.invalidate();
			v1.setDrawingCacheEnabled(true);
			capturebitmap = v1.getDrawingCache();
			
			Intent secons = new Intent(getApplicationContext(), Second.class);
			startActivity(secons);
			
		break;
		
		case R.id.back_but:
		
			finish();
			
		break;
		
		case R.id.entertext_but:
			
			// Requests an ad for this action while the text dialog opens at once; the ad can
			// appear over the dialog when it loads.
			mInterstitial1.loadAd(new AdRequest.Builder().build());
			mInterstitial1.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					sampleadds();

				}

			});
			
			AddMassage();
		
		break;
		
		case R.id.textfonts_but:
			
			mInterstitial3.loadAd(new AdRequest.Builder().build());
			mInterstitial3.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					sampleadds();

				}

			});
			// The list stays visible until a font is picked, because FontStyle hides it again.
			font_list.setVisibility(View.VISIBLE);
			break;
		
		case R.id.theam_but:
			
			 // The theme gallery and the frame gallery are kept mutually exclusive: showing one
			 // always hides the other.
			 gallerytheam_lay.setVisibility(View.VISIBLE);
			 galleryframes_lay.setVisibility(View.GONE);
			break;
		case R.id.frame_but:
			  
			 galleryframes_lay.setVisibility(View.VISIBLE);
			 gallerytheam_lay.setVisibility(View.GONE);
			break;
			
		case R.id.color_but:
			
			mInterstitial4.loadAd(new AdRequest.Builder().build());
			mInterstitial4.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					sampleadds();

				}

			});
			// Opens the color picker right away; the ad request above runs independently of it.
			colordialodbox();		
			break;
			
			
			
			
		}
		
	}
	
	/**
	 * Shows the color picker seeded with warna; on OK the chosen color is stored in both warna and
	 * staticcolor and the text bitmap is rebuilt with it.
	 */
	public void colordialodbox() {

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this,
				warna,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						// color is the color selected by the user.

						photo.removeAllViews();

						warna = color;
						// staticcolor is what the other rebuild methods read, so later size, font
						// or text changes keep the chosen color.
						staticcolor = color;
						
						photo.removeAllViews();

						// Same rebuild sequence as Textsize, Customdialog and FontStyle: a fresh
						// TextView with the current text, size, color and face is drawn into a new
						// screenWidth x screenHeight/2 bitmap.
						tv = new TextView(context);
						 LayoutParams layoutParams = new LayoutParams(screenWidth,screenHeight/22);
							tv.setLayoutParams(layoutParams);
							tv.setText(modifiedtext);
							tv.setTextSize(size);		
							tv.setTextColor(staticcolor);
							tv.setTypeface(face);
							tv.setBackgroundColor(Color.TRANSPARENT);
							
							testB = Bitmap.createBitmap(screenWidth, screenHeight/2, Bitmap.Config.ARGB_8888);
							Canvas c = new Canvas(testB);
							tv.layout(0, 0, screenWidth, screenHeight/2);
							tv.draw(c);
							
							
							view = new SandboxView(getApplicationContext(), testB);
							photo.addView(view);

					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
						// Cancel only shows a toast; warna, staticcolor and the current text
						// bitmap stay as they were.
						Toast.makeText(getApplicationContext(),
						"cancel",Toast.LENGTH_SHORT).show();
					}
				});
		dialog.show();
	}

	
	 
	 /**
	  * Wires the size spinner; each selection requests the mInterstitial2 ad and redraws the text
	  * at the new size.
	  */
	 public void addListenerOnSpinnerItemSelection() {
		 
		 textsize_sp = (Spinner) findViewById(R.id.textsize_sp);
	  
		 textsize_sp.setOnItemSelectedListener(new OnItemSelectedListener() {

	   @Override
	   public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		   // The spinner reports an initial selection when it is set up, so this ad request and
		   // the redraw can also run without the user touching it.
		   mInterstitial2.loadAd(new AdRequest.Builder().build());
			mInterstitial2.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					sampleadds();

				}

			});
		// map the selected position to a text size
	    
		   if (position == 0) {
		    	 // The mapping is size = 22 + 2 * position for positions 0 to 14; for example,
		    	 // position 3 gives 28 sp. Any other position leaves size unchanged and skips the
		    	 // redraw.
		    	 size = 22;
		    	Textsize(size);
		      } if (position == 1) {
		    		
		    	  size = 24;
		    	  Textsize(size);
		    	    	
		      } if (position == 2) {
		    	  size = 26;
		    	  Textsize(size);
		    	    	
		      } if (position == 3) {
		    	  size = 28;
		    	  Textsize(size);
		    	    	
		      } if (position == 4) {
		    	  size = 30;
		    	  Textsize(size);
		    	    	
		      } if (position == 5) {
		    	  size = 32;
		    	  Textsize(size);
		    	    
		    	    	
		      } if (position == 6) {
		    	  size = 34;
		    	  Textsize(size);
		    	    	
		      } if (position == 7) {
		    	  size = 36;
		    	  Textsize(size);
		    	  
		    	    	
		      } if (position == 8) {
		    	  size = 38;
		    	  Textsize(size);
		    	  
		    	    	
		      } if (position == 9) {
		    	  size = 40;
		    	  Textsize(size);
		    	  
		    	    	
		      } if (position == 10) {
		    	  size = 42;
		    	  Textsize(size);
		    	  
		    	    	
		      } if (position == 11) {
		    	  size = 44;
		    	  Textsize(size);
		    	  
		    	    	
		      } if (position == 12) {
		    	  size = 46;
		    	  Textsize(size);
		    	  
		    	    	
		      } if (position == 13) {
		    	  size = 48;
		    	  Textsize(size);
		    	  
		    	    	
		      } if (position == 14) {
		    	  size = 50;
		    	  Textsize(size);
		    	  
		    	    	
		      }
		    
	  
	    				  
	  
	   }

	   @Override
	   public void onNothingSelected(AdapterView<?> parent) {
	    
	   }
	  });
	 }
	 
	 /**
	  * The parameter shadows the size field, but callers always pass the field's own value, so
	  * both are equal here.
	  */
	 private void Textsize(int size) {
		 // Clearing photo first keeps exactly one SandboxView in it, since a new one is added at
		 // the end.
		 photo.removeAllViews();

			tv = new TextView(context);
			 LayoutParams layoutParams = new LayoutParams(screenWidth,screenHeight/22);
				tv.setLayoutParams(layoutParams);
				tv.setText(modifiedtext);
				tv.setTextSize(size);		
				tv.setTextColor(staticcolor);
				tv.setTypeface(face);
				tv.setBackgroundColor(Color.TRANSPARENT);
				
				testB = Bitmap.createBitmap(screenWidth, screenHeight/2, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(testB);
				tv.layout(0, 0, screenWidth, screenHeight/2);
				tv.draw(c);
				
				
				view = new SandboxView(getApplicationContext(), testB);
				photo.addView(view);
		 
		
	}

	/**
	 * Opens a dialog that is prefilled with the current text and also loads a banner ad; OK stores
	 * the edited text and redraws it.
	 */
	public void AddMassage() {

		final Dialog dialog = new Dialog(contexttext);

		dialog.setContentView(R.layout.custom);
		dialog.setTitle("Phonot-Text on Images");
		
		final EditText message_edt = (EditText) dialog.findViewById(R.id.entertext_edt);
		message_edt.setText(modifiedtext);
		
		mAdView=(AdView) dialog.findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
		// if button is clicked, close the custom dialog
		Button dialogButton = (Button) dialog.findViewById(R.id.message_ok);
		dialogButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The static field is updated before the redraw, so later size, color or font
				// changes render the new text as well.
				modifiedtext=message_edt.getText().toString();
				Customdialog(modifiedtext);

				dialog.dismiss();

			}
		});

		dialog.show();

	}

	/**
	 * Redraws the text with the current size, color and face; the parameter carries the same
	 * string just stored in the field.
	 */
	private void Customdialog(String modifiedtext) {
		photo.removeAllViews();

		tv = new TextView(context);
		 LayoutParams layoutParams = new LayoutParams(screenWidth,screenHeight/22);
			tv.setLayoutParams(layoutParams);
			tv.setText(modifiedtext);
			tv.setTextSize(size);		
			tv.setTextColor(staticcolor);
			tv.setTypeface(face);
			tv.setBackgroundColor(Color.TRANSPARENT);
			
			testB = Bitmap.createBitmap(screenWidth, screenHeight/2, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(testB);
			tv.layout(0, 0, screenWidth, screenHeight/2);
			tv.draw(c);
			
			
			view = new SandboxView(getApplicationContext(), testB);
			photo.addView(view);
		

	}
	
	/**
	 * Draws with the passed typeface, which every caller has already stored in face, and then
	 * hides the font list so the picture is visible again.
	 */
	private void FontStyle(Typeface face2) {
		photo.removeAllViews();

		tv = new TextView(context);
		 LayoutParams layoutParams = new LayoutParams(screenWidth,screenHeight/22);
			tv.setLayoutParams(layoutParams);
			tv.setText(modifiedtext);
			tv.setTextSize(size);
			tv.setTypeface(face2);
			tv.setTextColor(staticcolor);
			tv.setBackgroundColor(Color.TRANSPARENT);
			
			testB = Bitmap.createBitmap(screenWidth, screenHeight/2, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(testB);
			tv.layout(0, 0, screenWidth, screenHeight/2);
			tv.draw(c);
			
			
			view = new SandboxView(getApplicationContext(), testB);
			photo.addView(view);
			font_list.setVisibility(View.GONE);

		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results fall through untouched, and the current background stays on
		// screen.
		if (resultCode == RESULT_OK) {
			if (requestCode== RESULT_LOAD_IMAGE ) {
				// The chooser's result carries the content Uri; a missing Uri ends handling
				// without changes.
				Uri selectedImageUri = data.getData();

				if (selectedImageUri == null)
					return;
				try {

                       // The previous copy is recycled once the new one is shown, so a pick that
                       // fails leaves it on screen.
                       Bitmap previous = ImageEffect_one;
				// The path has to be resolved before the orientation and size helpers run, because
				// all three read picturePath from the field.
				picturePath = getPath(selectedImageUri);
				Orientation = getImageOrientation(picturePath);
                    getAspectRatio();
					resizeimage = getResizedOriginalBitmap();
					ImageEffect_one = resizeimage.copy(resizeimage.getConfig(),true);
                    theam_img.setImageBitmap(ImageEffect_one);
                       if(previous!= null && !previous.isRecycled()){
					previous.recycle();
					System.gc();
				}
					
				}catch (Exception e) {
					return;
				}
			}

			// Camera results carry no usable data here; the photo is read from the file whose Uri
			// was prepared before the camera was launched.
			if (requestCode == CAMERA_PIC_REQUEST) {
	
			switch (resultCode) {

				case Activity.RESULT_OK:
					if(outputFileUri != null) {
			
					// A file Uri's path is the plain filesystem path, so no content query is
					// needed, unlike the gallery case.
					picturePath = outputFileUri.getPath();
					Bitmap previous = ImageEffect_one;
					
				    	
					        
					try {
					// Same sequence as the gallery branch: orientation first, then target size,
					// then decode, then swap in the copy and recycle the old one.
					Orientation = getImageOrientation(picturePath);
                    getAspectRatio();
					resizeimage = getResizedOriginalBitmap();
					ImageEffect_one = resizeimage.copy(resizeimage.getConfig(),true);
                    theam_img.setImageBitmap(ImageEffect_one);
					if(previous!= null && !previous.isRecycled()){
						previous.recycle();
						System.gc();
					}
					}catch (Exception e) {
						return;
					}
						
						
					}
				
				break;
			}
			}
		}
	}
	
	/**
	 * Resolves a content Uri to a file path by querying the MediaStore DATA column and reading it
	 * from the first row; managedQuery leaves the cursor's lifecycle to the activity.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Converts the EXIF orientation tag into the degrees the decoded bitmap must be rotated.
	 * Normal, flipped or unknown tags give 0, and an unreadable file also gives 0 after the stack
	 * trace is printed.
	 */
	private float getImageOrientation(String static_image) {
		float roatation = 0;

		try {

			ExifInterface exifReader = new ExifInterface(static_image);
			int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				roatation = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				roatation = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				roatation = 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return roatation;

	}

	/**
	 * Reads only the image bounds and fits them into a maxResolution box while keeping
	 * proportions. Example: a 1200 x 800 image has ratio 1.5, so the target is 600 x 400; an 800 x
	 * 1200 image has ratio about 0.667, so the target is 400 x 600.
	 */
	private void getAspectRatio(){

		BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath,o);
        
        float width = o.outWidth;
        float height = o.outHeight;
        float ratio = width/height;
        
        float imageW = 0;
        float imageH = 0;
        
        // A ratio above 1 means a landscape image, so the width is capped; square and portrait
        // images cap the height instead.
        if(ratio > 1){
        	imageW=maxResolution;
        	imageH=maxResolution/ratio;
        }else{
        	imageH=maxResolution;
        	imageW=maxResolution*ratio;
        }
    	
        imagwidth= (int)imageW;
        imageheight= (int)imageH;
		
	}
	
	/**
	 * Returns null when the file cannot be opened or read.
	 */
	private Bitmap getResizedOriginalBitmap() {
		
		try
		{
			
			// First pass reads only the dimensions, so the sample size can be chosen without
			// allocating pixels; the stream is then reopened for the real decode.
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(picturePath);
			BitmapFactory.decodeStream(in,null, o);
			in.close();
		
	        int srcHeight = o.outHeight;
	        int srcWidth = o.outWidth;
	        
	        
	        int desiredWidth = imagwidth;
	        int desiredHeight = imageheight;
	        
	        int inSampleSize = 1;

	        // Halves the source until one more halving would fall below the desired width.
	        // Example: 4000 x 3000 with a desired width of 600 stops at 1000 x 750 with
	        // inSampleSize 4, because 500 is not above 600.
	        while (srcWidth/2 > desiredWidth){
	       
	           srcWidth /=2;
	           srcHeight /=2;
	           inSampleSize *= 2;
	        }
	        
	        // The remaining scale is applied by the matrix; in the example, 600/1000 and 450/750
	        // both give 0.6.
	        float desiredScaleWidth = (float) desiredWidth / srcWidth;
	        float desiredScaleHeight = (float) desiredHeight / srcHeight;
	        
	        // decode with inSampleSize and get Bitmap from it
	        o.inJustDecodeBounds = false;
	        o.inDither = false;
	        // A power-of-two sample size lets the decoder downscale while reading, which keeps the
	        // full-resolution image out of memory.
	        o.inSampleSize = inSampleSize;
	        o.inScaled = false;
	        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
	        
	        in = new FileInputStream(picturePath);
	        Bitmap sampledSrcBitmap = BitmapFactory.decodeStream(in,null, o);
	        in.close();
	        
	        Matrix matrix = new Matrix();
	        
	        // Scaling comes before rotation, so the 90 and 270 degree cases come out with width
	        // and height swapped, for example 450 x 600 instead of 600 x 450.
	        matrix.postScale(desiredScaleWidth,desiredScaleHeight);
	        matrix.postRotate(Orientation);
	      
	        // The filter flag smooths the scaled pixels; the result is also kept in the static
	        // original field before it is returned.
	        original = Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(), matrix, true);
			
			return original;
			
		}catch (IOException e){
			return null;
		}
			
	}

	/**
	 * Adapter for the font list: each row shows a font's name drawn in that font itself, looked up
	 * by position.
	 */
	class MyCustomAdapter extends BaseAdapter {

	    String [] data_text = null;
	    int [] data_image = null;

	     MyCustomAdapter() {

	    }

	    MyCustomAdapter(String[] text) {
	        data_text = text;
	    }

	    @Override
	    public int getCount() {
	        // The row count comes straight from the label array passed in, so that array must not
	        // be null.
	        return data_text.length;
	    }

	    @Override
	    public String getItem(int position) {
	       return null;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        Typeface face;
	        // Each call inflates a new row and loads its typeface from assets again; convertView
	        // is not reused.
	        View row = getLayoutInflater().inflate(R.layout.listview , parent, false); 
	        TextView textview = (TextView) row.findViewById(R.id.TextView01);
	        textview.setText(data_text[position]);
	        
	        switch(position){
	            
	           
            case 0:
            	face = Typeface.createFromAsset(getAssets(),"fonts/MANDINGO.TTF");
            	textview.setTypeface(face);
	            break;
	            case 1:
	            	face = Typeface.createFromAsset(getAssets(),"fonts/ASafePlacetoFall.ttf");
	            	textview.setTypeface(face);
		            break;
		           
		            case 2:
		            	face = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Bold.ttf");
		            	textview.setTypeface(face);
			            break;
			           

			            case 3:
			            	face = Typeface.createFromAsset(getAssets(),"fonts/Charbold.ttf");
			            	textview.setTypeface(face);
				            break;
				           

				            case 4:
				            	face = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Italic.ttf");
				            	textview.setTypeface(face);
					            break;
					           

					            case 5:
					            	face = Typeface.createFromAsset(getAssets(),"fonts/Road To Perdition.ttf");
					            	textview.setTypeface(face);
						            break;
						           
						        	case 6:
						            	face = Typeface.createFromAsset(getAssets(),"fonts/Shardee.ttf");
						            	textview.setTypeface(face);
							            break;
							           
							            case 7:
							            	face = Typeface.createFromAsset(getAssets(),"fonts/Stainy_PersonalUseOnly.ttf");
							            	textview.setTypeface(face);
								            break;
								           
								           
								            case 8:
								            	face = Typeface.createFromAsset(getAssets(),"fonts/Teddy Bear.ttf");
								            	textview.setTypeface(face);
									            break;
									           											            
									            case 9:
									            	face = Typeface.createFromAsset(getAssets(),"fonts/The Best Night.ttf");
									            	textview.setTypeface(face);
										            break;

	        
	        }
	
	        
	        return row;
	    }
	}

	/**
	 * Supplies the background thumbnails to the Gallery, one new ImageView per position, using the
	 * theme's gallery item background.
	 */
	public class TheamAdapter extends BaseAdapter{
	    int imageBackground;   
	    private Context ctx;

	    
	public TheamAdapter(Context c) {
	        ctx = c;
	        // The styled attributes are read once in the constructor and recycled right away, so
	        // only the resource id is kept; 1 is what getResourceId returns when the attribute is
	        // absent.
	        TypedArray ta = obtainStyledAttributes(R.styleable.Gallery1);
	        imageBackground = ta.getResourceId(
	                R.styleable.Gallery1_android_galleryItemBackground, 
	                1);
	        ta.recycle();
	    }
	 
	    @Override
	        public int getCount() {
	         return theams.length;
	        }
	    
	    @Override
	        public Object getItem(int position) {
	         return position;
	        }
	    
	    @Override
	        public long getItemId(int position) {
	         return position;
	        }
	    
	    @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	         
	         // The position indexes theams directly, which is why the click handler can use the
	         // same position for theamsbig.
	         ImageView iv = new ImageView(ctx);
	         iv.setImageResource(theams[position]);
	         iv.setBackgroundResource(imageBackground);
	         return iv;
	        }
	    
	}
	/**
	 * Same pattern as TheamAdapter, applied to the frame thumbnails.
	 */
	public class FramesAdapter extends BaseAdapter{
	    int imageBackground;   
	    private Context ctx;

	    
	public FramesAdapter(Context c) {
	        ctx = c;
	        TypedArray ta = obtainStyledAttributes(R.styleable.Gallery1);
	        imageBackground = ta.getResourceId(
	                R.styleable.Gallery1_android_galleryItemBackground, 
	                1);
	        ta.recycle();
	    }
	 
	    @Override
	        public int getCount() {
	         // The count follows frames, so framesbig needs at least as many entries for the click
	         // lookup to stay in range.
	         return frames.length;
	        }
	    
	    @Override
	        public Object getItem(int position) {
	         return position;
	        }
	    
	    @Override
	        public long getItemId(int position) {
	         return position;
	        }
	    
	    @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	         
	         ImageView iv = new ImageView(ctx);
	         iv.setImageResource(frames[position]);
	         iv.setBackgroundResource(imageBackground);
	         return iv;
	        }
	    
	}

}
