/*
 * A chat emoji picker panel that lays out emoji pages in a ViewPager, a row of type tabs and a dot
 * indicator showing the page within the current type. Construction starts a background
 * HandlerThread. If the shared EmojiHelper tables are still empty, initData posts message 301 to
 * it, FaceThreadHandler runs loadEmojiData, and that posts 1203 to the main-thread handler, whose
 * handleMessage calls initData(false) to build the pages. Tab clicks and page swipes keep the tab
 * highlight and the indicator in step through each type's minIndex/maxIndex page range, and
 * viewType 3 shifts those ranges. Grid taps go out through EmojiOnSendListener and
 * GitTouchListener, and touch handling tells an optional ScrollController to stay out while a
 * gesture is inside this view.
 */
package com.bralefen.face.faceview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.base.WeakHandler;
import com.bralefen.baseui.R;
import com.bralefen.detail.view.ScrollController;
import com.bralefen.env.AppEnvLite;
import com.bralefen.face.ImChatUitl;
import com.bralefen.face.faceadapterview.adapter.ViewPagerAdapter;
import com.bralefen.face.facehelper.EmojiHelper;
import com.bralefen.face.facehelper.EmojiOnSendListener;
import com.bralefen.face.facehelper.GitTouchListener;
import com.bralefen.face.model.EmojiAttributeModel;
import com.bralefen.face.model.EmojiModel;
import com.bralefen.face.model.EmojiPageModel;
import com.bralefen.face.model.EmojiTypeListModel;
import com.bralefen.face.view.GifGridView;
import com.bralefen.face.view.GifGridViewTouchMoveListener;
import com.bralefen.gifemoji.GifManager;
import com.bralefen.gifemoji.adapter.GifEmojiPackageAdapter;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtilsLite;
import com.bralefen.utils.ToastUtils;
import com.bralefen.views.ViewPagerDotIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Implements WeakHandler.IHandler so that mainHandler delivers its main-thread messages to
 * handleMessage below.
 */
public class FaceView extends RelativeLayout implements View.OnClickListener, WeakHandler.IHandler {
	/**
	 * Pager whose adapter is replaced on every initData with the grids collected in pageViews.
	 */
	private ViewPager mViewPager; 
    private LinearLayout layoutTable;
	/**
	 * Base dot size of 7dp in pixels; the indicator gets half of it and double of it as its shape
	 * sizes.
	 */
	private int indicator;
	/**
	 * Runs on the main looper; its only message, 1203, rebuilds the pages after the background
	 * load. onStop clears it.
	 */
	private final WeakHandler mainHandler = new WeakHandler(this, Looper.getMainLooper());
	/**
	 * Background thread for emoji loading, started in onStart and quit in onStop.
	 */
	private HandlerThread emoThread;
	
	/**
	 * One grid per pager page, in pager order; onPageSelected reads a page's adapter back from
	 * this list by position to learn its emoji type.
	 */
	private ArrayList<GridView> pageViews; 

	
	private Context context;
	/**
	 * Vertical spacing used by every grid, 23dp in pixels.
	 */
	private int emojiVersHeight=0;
	/**
	 * Level seen at the last load; isReLoadEmoji compares it with the current level to decide
	 * whether to rebuild.
	 */
	public int userLevel=0;
	/**
	 * Only the two-argument constructor sets this, from the viewtype XML attribute. 0 loads
	 * big-emoji and hot GIF pages, 3 loads hot GIF pages and drops the tab of emoji type 1, and 1
	 * hides the tab row.
	 */
	public int viewType=0;
	
	/**
	 * Tab icons in tab order; changeEmoFlgImageview highlights an index into this list.
	 */
	private ArrayList<ImageView> emoImageviewFlgList=new  ArrayList<ImageView>();
	/**
	 * Type of the page last selected; onPageSelected compares it with the new page's type, and
	 * getEmotionType exposes it.
	 */
	private int emotionType=0;	//表情类型
    private ViewPagerDotIndicator mIndicator=null;
	private EmojiOnSendListener emojiOnSendListener;
	private GitTouchListener gitTouchListener;
	/**
	 * Mask of the hot GIF item that is currently highlighted. It is shared across all hot pages,
	 * so only one is lit, and resetHotGifStatus restores it.
	 */
	private View vMask;
	/**
	 * Handler on emoThread; it is null after onStop.
	 */
	private FaceThreadHandler faceThreadHandler;
	
	/**
	 * Adapters of the small and big grids, recreated on each initData. Hot GIF adapters are not
	 * added.
	 */
	private ArrayList<EmojiViewAdapter> faceAdapters;
	/**
	 * Optional outer scroll container that is told to stop intercepting while a touch is inside
	 * this view. When it is null, touch handling is left unchanged.
	 */
	private ScrollController mScrollController=null;
	public FaceView(Context c){
        super(c);
        init(c);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // viewtype is read before init because init uses viewType for the tab row and the
        // indicator margin.
        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.FaceView); 
        viewType=a.getInt(R.styleable.FaceView_viewtype,0);
        a.recycle();
        init(context);
    }
    
    public FaceView(Context context, AttributeSet attrs,int defStyle){
        // This constructor leaves viewType at 0.
        super(context, attrs,defStyle);
        init(context);
    }
	
	private void init(Context context){
	    this.context = context;
        inflate(context, R.layout.view_faceadapterview, this);
        // In the layout editor the method stops after inflating, so no thread is started and no
        // data is loaded.
        if(isInEditMode()){
			return;
        }
        // The loading thread must exist before initData runs, because initData may post to
        // faceThreadHandler.
        onStart();
        indicator = ImChatUitl.dp2px(7.0F);

        userLevel= UserUtilsLite.getUserLevel();
        
 
        
        emojiVersHeight = ImChatUitl.dp2px(AppEnvLite.getContext(), 23);
        
        mViewPager = ((ViewPager) findViewById(R.id.chat_enjimotion_viewpager));
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        layoutTable = findViewById(R.id.chat_enjimotion_viewpager_tab);
 
        mIndicator = findViewById(R.id.chat_enjimotion_viewpager_coucor);
        mIndicator.setType(1);
        mIndicator.setIndicatorShape(indicator/2, indicator*2);
        mIndicator.setCurrentIndexAndCount(0, 0);
        
        // viewType 1 has no tab row, so the indicator sits 15dp from the bottom instead.
        if(viewType==1){
        	
        	layoutTable.setVisibility(View.GONE);
        	RelativeLayout.LayoutParams params=(LayoutParams) mIndicator.getLayoutParams();
        	params.bottomMargin=ImChatUitl.dp2px(AppEnvLite.getContext(), 15);
        	mIndicator.setLayoutParams(params);
        }
        
        // Pages are built only when the emoji switch is on. initData(true) first loads the data in
        // the background if it is missing.
        if(EmojiHelper.isEmoji){
        	initData(true);
        }
	}
	
	public void onStart() {
		// Each call creates a new thread and handler; onStop pairs with it.
		emoThread= new HandlerThread("emojiThread");
		emoThread.start();
		faceThreadHandler = new FaceThreadHandler(this,emoThread.getLooper());
	}
	
	public void onStop() {
		// Called from onDetachedFromWindow; it drops pending rebuilds and loads before quitting
		// the thread. The null checks make repeated calls harmless.
		mainHandler.removeCallbacksAndMessages(null);
		if (faceThreadHandler != null) {
			faceThreadHandler.removeCallbacksAndMessages(null);
			faceThreadHandler = null;
		}
		if (emoThread != null) {
			emoThread.quit();
			emoThread = null;
		}
	}
	

	//切换类型表情标识
	private void changeEmoFlgImageview(int type){
		// Highlights tab number type and clears every other tab. An index at or past the tab count
		// leaves all tabs unchanged.
		if(emoImageviewFlgList.size()>type){
			for (int i = 0; i <emoImageviewFlgList.size(); i++) {
				if(type==i){
					emoImageviewFlgList.get(i).setBackgroundResource(R.color.chat_bar_back_color);
				}else{
					emoImageviewFlgList.get(i).setBackgroundResource(R.color.color_transparent);
				}
			
			}
		}
		
	}
	
	//初始化表情标识
	 private void initEmoImageFlg(LinkedHashMap<Integer, EmojiAttributeModel> emojiTypeMap){
		
		 
		 // The tab row is rebuilt from scratch on each load, so tabs never double up.
		 if(layoutTable.getChildCount()>0){
			 layoutTable.removeAllViews();
		 }
		 if(emoImageviewFlgList.size()>0){
			 emoImageviewFlgList.clear();
		 }
		 if(emojiTypeMap.size()>0){
			
			 int padding=ImChatUitl.dp2px(AppEnvLite.getContext(), 10);
			 ImageView emoImageFlg;
			 EmojiAttributeModel emojitionTypeBean;
			 int emojitionTypeBeanType=0;
			 int removePageInt =0;
			 int removeTypeInt=0;
			 
			 ViewGroup.LayoutParams params=null;
			 int minWidth=ImChatUitl.dp2px(AppEnvLite.getContext(), 46);
		     int minHeight=-1;
		     // Keys are looked up as 0, 1, 2 and so on up to the map size, so types need
		     // consecutive keys from 0. A missing key gives null and adds no tab.
		     for (int i=0;i<emojiTypeMap.size();i++) {
		    	
		    	emojitionTypeBean = emojiTypeMap.get(i);
		    	
			    //去掉热门表情包
		    	if(viewType==3 && emojitionTypeBean!=null && emojitionTypeBean.emoType==1){
			        // In viewType 3 the tab for type 1 is skipped. Its page count and one tab are
			        // remembered so that tabs made after it can shift their page range and tab
			        // index. Example: minIndex 3 and maxIndex 5 give 3 pages.
			        removePageInt=emojitionTypeBean.maxIndex-emojitionTypeBean.minIndex+1;
			        emojitionTypeBeanType=emojitionTypeBean.emoType;
			        removeTypeInt=1;
			        continue;
				}
		    	if(emojitionTypeBean!=null){
			    	
			    	emoImageFlg =new ImageView(getContext());
				    params=new  LinearLayout.LayoutParams(minWidth,minHeight);
				    emoImageFlg.setPadding(padding, padding, padding, padding);
				    emoImageFlg.setLayoutParams(params);
				    emoImageFlg.setTag(emojitionTypeBean);
				    emoImageFlg.setScaleType(ImageView.ScaleType.FIT_CENTER);
				    emoImageFlg.setImageResource(emojitionTypeBean.resourceID);
				    
			        // These values are frozen per tab, so tabs made before the skipped type keep
			        // zeros and use their own ranges.
			        final int finalTypeInt=emojitionTypeBeanType;
			        final int finalRemovePageInt=removePageInt;
			        final int finalRemoveTypeInt=removeTypeInt;
				    emoImageFlg.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Tracker.onClick(v);
								EmojiAttributeModel emojitionTypeBean=(EmojiAttributeModel)v.getTag();
								if(emojitionTypeBean!=null){
									int index=mViewPager.getCurrentItem();
									// Tabs after the skipped type map to pages shifted down by
									// removePageInt and to tab index emoType-1. Example: with
									// removePageInt 3, type 2 with minIndex 6 and maxIndex 8 jumps
									// to page 3 unless the pager is already within pages 3 to 5,
									// then highlights tab 1. Outside viewType 3 both shifts are 0.
									if(finalTypeInt<emojitionTypeBean.emoType){
										if(index<emojitionTypeBean.minIndex-finalRemovePageInt || index>emojitionTypeBean.maxIndex-finalRemovePageInt){
											// The false argument turns off the smooth scroll
											// animation.
											mViewPager.setCurrentItem(emojitionTypeBean.minIndex-finalRemovePageInt, false);
											
										}
										
										changeEmoFlgImageview(emojitionTypeBean.emoType-finalRemoveTypeInt);
									}else{
										if(index<emojitionTypeBean.minIndex|| index>emojitionTypeBean.maxIndex){
											mViewPager.setCurrentItem(emojitionTypeBean.minIndex, false);
										}

										changeEmoFlgImageview(emojitionTypeBean.emoType);
									}
								
								}
							}
						});
				    
				    // The tab for key 0 starts highlighted, and its type sets the indicator's
				    // first index and count.
				    if(i==0){
				    	emoImageFlg.setBackgroundResource(R.color.chat_bar_back_color);
					}else{
						emoImageFlg.setBackgroundResource(R.color.color_transparent);
					}
				    emoImageviewFlgList.add(emoImageFlg);
				    layoutTable.addView(emoImageFlg);
				    if(i==0){
				    	int count=emojitionTypeBean.size;
				        int currentIndex=emojitionTypeBean.minIndex;
				        mIndicator.setCurrentIndexAndCount(currentIndex, count);
				    }
			    }
			}

		}
	}
	 
	 
	/**
	 *加载表情包(普通表情（小表情）和大表情（gif表情）和热门表情（热门表情包）)
	 * 
	 * @param mapTypeBean
	 */
	private void initviewPager(EmojiTypeListModel mapTypeBean) { 
		// A missing list, or a list with no pages, adds nothing.
		if(mapTypeBean==null){
			return;
		}

		if(mapTypeBean.singleEmojiLists==null || mapTypeBean.singleEmojiLists.size()<=0){
			return;
		}
	  
	    EmojiViewAdapter pageAdapter;
	    for (int i = 0; i < mapTypeBean.singleEmojiLists.size(); i++) {
	    	EmojiPageModel moj= mapTypeBean.singleEmojiLists.get(i);
	    	
	    	
	    	//表情类型（普通表情，大表情，热门表情包）
	    	if(mapTypeBean.viewType==0){//小表情
            	// Pages of list viewType 0 always become plain grids, whatever this view's own
            	// viewType is.
            	GridView gridview=new GridView(getContext());
		    	pageAdapter = new EmojiViewAdapter(getContext(),moj.emojiList,mapTypeBean.emoType);
			    gridview.setAdapter(pageAdapter); 
			    faceAdapters.add(pageAdapter);
			    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
				    public void onItemClick(AdapterView<?> parent, View v, int position, long id) { 
				    	Tracker.onClick(v);
				    	EmojiModel emojitionBean=(EmojiModel) gridview.getAdapter().getItem(position);
						// The delete key and the character key are checked independently, so one
						// item can fire both callbacks.
						if(emojitionBean.resourceID==R.drawable.delete_button){
							if(emojiOnSendListener!=null){
								emojiOnSendListener.deleteEmoji(emojitionBean);
							}
						}

				    	if (!TextUtils.isEmpty(emojitionBean.mapCharacterKey)) {
							if(emojiOnSendListener!=null){
								emojiOnSendListener.addEmoji(emojitionBean);
							}
				    	}
				    	
				   } 
				 }); 
			     //设置列数，根据屏幕判断横竖给予不同的值
			     int columns=3;
			     if(isHorizonta()){
			    	 columns=2;
			     }
			     // The column count comes from the per-page item count plus one, with integer
			     // division. Example: singleSize 20 gives 21/3 = 7 columns upright and 21/2 = 10
			     // in landscape.
			     gridview.setNumColumns((mapTypeBean.singleSize+1)/columns);
			     gridview.setBackgroundColor(0x00000000);
			     gridview.setHorizontalSpacing(1);
			     gridview.setVerticalSpacing(emojiVersHeight);
			     
			     gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			     gridview.setCacheColorHint(0);
			     gridview.setSelector(R.color.color_transparent);
			     gridview.setLayoutParams(new LayoutParams(
			   		  LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			     gridview.setGravity(Gravity.CENTER);
				
			     pageViews.add(gridview);
            }
	    	
	    	
	    	// Big-emoji pages appear only when viewType is 0. Hot GIF pages appear for viewType 0
	    	// and 3.
	    	if(viewType==0 && mapTypeBean.viewType==1 ){//大表情
	    		//设置大表情的最小用户等级
	    		if(EmojiHelper.getInstance().getMinEmojiLevel()<moj.minEemojiLevel){//不显示大表情
	    			// This returns from initviewPager itself, so when one page's minEemojiLevel is
	    			// above getMinEmojiLevel, that page and all later pages of the same list are
	    			// skipped.
	    			return;
	    		}
	    		
	    		loadBigEmoji(mapTypeBean,moj);
	    	}else if(viewType==0 && mapTypeBean.viewType==2){
	    		loadHotGifEmoji(mapTypeBean,moj);
	    	}else if(viewType==3 && mapTypeBean.viewType==2){
	    		loadHotGifEmoji(mapTypeBean,moj);
	    	}
		}
	
    }

	private void loadBigEmoji(EmojiTypeListModel mapTypeBean,EmojiPageModel moj){
    	GifGridView gridview=new GifGridView(getContext());
    	//大表情最小等级
    	int minLevel=EmojiHelper.getInstance().getMinEmojiLevel();
    	ArrayList<EmojiModel>  moList=new ArrayList<EmojiModel>();
    	// Users at or above the minimum level see every emoji. Below it, only emoji whose own
    	// level is at most that minimum are listed. Example: minimum 5, user level 3, and items of
    	// levels 2, 5 and 8 list the first two.
    	if(minLevel<=UserUtilsLite.getUserLevel()){
    		moList.addAll(moj.emojiList);
    	}else{
    		for (int j = 0; j < moj.emojiList.size(); j++) {
				if(moj.emojiList.get(j).emojiLevel <= minLevel){
					moList.add(moj.emojiList.get(j));
				}
			}
    	}
    	// A page with no listable emoji adds no grid, so the pager has one page fewer.
    	if(moList.size()>0){
    		final EmojiViewAdapter viewAdapter = new EmojiViewAdapter(getContext(),moList,mapTypeBean.emoType);
    		gridview.setAdapter(viewAdapter); 
    		faceAdapters.add(viewAdapter);
    		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
    			public void onItemClick(AdapterView<?> parent, View v, int position, long id) { 
    				Tracker.onClick(v);
    				EmojiModel emojitionBean = (EmojiModel) gridview.getAdapter().getItem(position);
    				// Listed items can still be above the user's level. Example: the level-5 item
    				// above, tapped at user level 3, shows a toast instead of sending.
    				if(emojitionBean.emojiLevel <= UserUtilsLite.getUserLevel()){
    		    		if(emojiOnSendListener!=null){
    		    			emojiOnSendListener.sendGif(emojitionBean);
    		    		}
    				}else{
    					ToastUtils.showToast(getContext(), StringUtilsLite.getString(R.string.imchat_your_level_low));
    				}

    			}
    		}); 

    		gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
    			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
    				// The position goes to checkOnLong. Returning true consumes the long press, so
    				// no item click follows it.
    				if(position!=-1){
    					gridview.checkOnLong(position);
    					return true;
    				}
    				return false;
    			}
    		});

    		gridview.setGifGridViewTouchMoveListener(new GifGridViewTouchMoveListener() {

    			@Override
    			public void touchOver(int downPosition, int morePosition) {
    				// Positions are adapter positions, and subtracting the first visible position
    				// gives child indexes. Example: position 10 with first visible 8 is child 2.
    				// Off-screen cells give null and are skipped.
    				View downView=gridview.getChildAt(downPosition-gridview.getFirstVisiblePosition());
    				if(downView!=null){
    					EmojiViewAdapter.EmojiViewHolder viewHolder=(EmojiViewAdapter.EmojiViewHolder) downView.getTag();
    					if(viewHolder!=null){
    						viewHolder.layout.setSelected(false);
    					}
    				}
    				View morePositionView=gridview.getChildAt(morePosition-gridview.getFirstVisiblePosition());
    				if(morePositionView!=null){
    					EmojiViewAdapter.EmojiViewHolder viewHolder=(EmojiViewAdapter.EmojiViewHolder) morePositionView.getTag();
    					if(viewHolder!=null){
    						viewHolder.layout.setSelected(false);
    					}
    				}
    				if(gitTouchListener!=null){
    					gitTouchListener.touchOver();
    				}
    			}

    			@Override
    			public void touchMove(int downPosition, int morePosition, float x, float y, float x1, float y1) {
    				// The cell under the finger is marked selected and the starting cell is
    				// cleared. Then the item under the finger goes to gitTouchListener with both
    				// coordinate pairs.
    				EmojiModel model=(EmojiModel) gridview.getAdapter().getItem(morePosition);
    				View morePositionView=gridview.getChildAt(morePosition-gridview.getFirstVisiblePosition());
    				if(morePositionView!=null){
    					EmojiViewAdapter.EmojiViewHolder viewHolder=(EmojiViewAdapter.EmojiViewHolder) morePositionView.getTag();
    					if(viewHolder!=null){
    						viewHolder.layout.setSelected(true);
    					}
    				}
    				View downView=gridview.getChildAt(downPosition-gridview.getFirstVisiblePosition());
    				if(downView!=null){
    					EmojiViewAdapter.EmojiViewHolder viewHolder=(EmojiViewAdapter.EmojiViewHolder) downView.getTag();
    					if(viewHolder!=null){
    						viewHolder.layout.setSelected(false);
    					}
    				}

    				if(gitTouchListener!=null){
    					gitTouchListener.touchMove(model,morePosition,x, y, x1, y1);
    				}

    			}
    		});
    		int columns=2;
    		if(isHorizonta()){
    			columns=1;
    		}
    		// Example: singleSize 8 gives 4 columns upright and 8 in landscape.
    		gridview.setNumColumns(mapTypeBean.singleSize/columns);
    		gridview.setBackgroundColor(0x00000000);
    		gridview.setHorizontalSpacing(1);
    		gridview.setVerticalSpacing(emojiVersHeight);

    		gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    		gridview.setCacheColorHint(0);
    		gridview.setSelector(R.color.color_transparent);
    		gridview.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    		gridview.setGravity(Gravity.CENTER);

    		pageViews.add(gridview);
    	}
    }
	private void loadHotGifEmoji(EmojiTypeListModel mapTypeBean,EmojiPageModel moj){

    	// Hot GIF pages use GifEmojiPackageAdapter and are not added to faceAdapters.
    	GridView gridview = new GridView(getContext());
		ArrayList<EmojiModel> moList = new ArrayList<EmojiModel>();
		moList.addAll(moj.emojiList);
    	if(moList.size()>0){
    		final GifEmojiPackageAdapter viewAdapter = new GifEmojiPackageAdapter(
					getContext(), moList, mapTypeBean.emoType);
    		gridview.setAdapter(viewAdapter);
    		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			public void onItemClick(AdapterView<?> parent, View v, int position,
    					long id) {
    				Tracker.onClick(v);

    					if (v != null) {
    						View maskView = v.findViewById(R.id.tv_gif_emoji_package);

    						// Tapping the item already highlighted does nothing. Otherwise the
    						// previous highlight is reset first, so at most one mask is lit across
    						// all hot pages.
    						if (vMask == maskView) {
    							return;
    						} else {
    							if (null != maskView) {
    								resetHotGifStatus();
    								vMask = maskView;
    								maskView.setBackgroundResource(R.drawable.shape_round8_ff2398_50);

    							}
    						}
    					}
    				EmojiModel emojitionBean = (EmojiModel) gridview.getAdapter().getItem(position);
    				LivingLog.e("ClickHotPackageBean", "vvvvv");
    		}
    		});
    		int columns = 2;
    		if (isHorizonta()) {
    			columns = 1;
    		}
    		// Same column rule as the big-emoji pages: singleSize/2 upright, or the whole
    		// singleSize in landscape.
    		gridview.setNumColumns(mapTypeBean.singleSize / columns);
    		gridview.setBackgroundColor(0x00000000);
    		gridview.setHorizontalSpacing(1);
    		gridview.setVerticalSpacing(emojiVersHeight);

    		gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    		gridview.setCacheColorHint(0);
    		gridview.setSelector(R.color.color_transparent);
    		gridview.setLayoutParams(new LayoutParams(
    				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    		gridview.setGravity(Gravity.CENTER);

    		pageViews.add(gridview);
    	}

	}

    
    /**
     * 用户等级变化且表情开关打开时重新加载表情
     */
    public void isReLoadEmoji(){
    	// userLevel is updated before the rebuild, so a second call at the same level does
    	// nothing. The big-emoji filter reads the level again during the rebuild.
    	if(userLevel != UserUtilsLite.getUserLevel()&&EmojiHelper.isEmoji){
    		userLevel=UserUtilsLite.getUserLevel();
    		initData(true);
    		return;
    	}

    }
    
    private void loadEmojiData(){
		// Runs on emoThread through message 301. The tables are filled off the main thread, and
		// 1203 is posted only after initEmotion returns, so the main-thread rebuild reads them
		// afterwards.
		EmojiHelper.getInstance().initEmotion();
		mainHandler.sendEmptyMessage(1203);
    }
	
    /**
     * 初始化表情相关
     */
    public void initData(boolean reloadNet) {
		emotionType=0;//默认进来是显示表情界面的(小表情)
	      EmojiAttributeModel emojitionTypeBean=null;
	      // If type 0 is missing from the map for the current orientation, the data counts as not
	      // loaded.
	      if(isHorizonta()){
			  emojitionTypeBean = EmojiHelper.emojitonTypeMapHorizonta.get(emotionType);
		  }else {
			  emojitionTypeBean = EmojiHelper.emojitonTypeMap.get(emotionType);
		  }
	      // With reloadNet true the load starts in the background, and the 1203 message builds the
	      // pages later. With false the build goes on with whatever the tables hold, which stops
	      // the 1203 path from looping.
	      if(emojitionTypeBean==null && reloadNet){
	    	  faceThreadHandler.sendEmptyMessage(301);
		      return;
	      }
	      // New lists are made each time, before the loops below fill them. The old pages stay in
	      // the old pager adapter until it is replaced.
	      pageViews = new ArrayList<>();  
	      faceAdapters = new ArrayList<>();
		try {
			// Landscape and portrait use separate type maps and page lists from EmojiHelper.
			if (isHorizonta()) {
				initEmoImageFlg(EmojiHelper.emojitonTypeMapHorizonta);
				for (int i = 0; i < EmojiHelper.emojiListsHorizonta.size(); i++) {
					initviewPager(EmojiHelper.emojiListsHorizonta.get(i));

				}
				// In viewType 1 the margins make up for the missing tab row: 10dp top and 8dp
				// bottom in landscape, 25dp and 15dp upright.
				if (viewType == 1) {
					ViewGroup.LayoutParams pagerParams = mViewPager.getLayoutParams();
					if (pagerParams != null && pagerParams instanceof RelativeLayout.LayoutParams) {
						((RelativeLayout.LayoutParams) pagerParams).topMargin = ImChatUitl.dp2px(getContext(), 10);
						mViewPager.setLayoutParams(pagerParams);
					}
					ViewGroup.LayoutParams indexParams = mIndicator.getLayoutParams();
					if (pagerParams != null && pagerParams instanceof RelativeLayout.LayoutParams) {
						((RelativeLayout.LayoutParams) indexParams).bottomMargin = ImChatUitl.dp2px(getContext(), 8);
						mIndicator.setLayoutParams(indexParams);
					}
				}
			} else {
				initEmoImageFlg(EmojiHelper.emojitonTypeMap);
				for (int i = 0; i < EmojiHelper.emojiLists.size(); i++) {
					initviewPager(EmojiHelper.emojiLists.get(i));
				}
				if (viewType == 1) {
					ViewGroup.LayoutParams pagerParams = mViewPager.getLayoutParams();
					if (pagerParams != null && pagerParams instanceof RelativeLayout.LayoutParams) {
						((RelativeLayout.LayoutParams) pagerParams).topMargin = ImChatUitl.dp2px(getContext(), 25);
						mViewPager.setLayoutParams(pagerParams);
					}
					ViewGroup.LayoutParams indexParams = mIndicator.getLayoutParams();
					if (pagerParams != null && pagerParams instanceof RelativeLayout.LayoutParams) {
						((RelativeLayout.LayoutParams) indexParams).bottomMargin = ImChatUitl.dp2px(getContext(), 15);
						mIndicator.setLayoutParams(indexParams);
					}
				}
			}
		}catch (Exception e){
			// An exception stops the build midway, but the pages made so far still get an adapter
			// below.
			e.printStackTrace();
		}
	      mViewPager.setAdapter(new ViewPagerAdapter(pageViews));
	      // setOnPageChangeListener replaces the listener set by any earlier initData, so only one
	      // listener is active.
	      mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				try {
					EmojiAttributeModel emojitionTypeBean=null;
					// The page's adapter gives its emoji type. A page with any other adapter type
					// counts as type 0.
					ListAdapter adapter= ((GridView)pageViews.get(arg0)).getAdapter();
					int emojitionType=0;
					if(adapter instanceof EmojiViewAdapter){
						emojitionType=((EmojiViewAdapter)((GridView)pageViews.get(arg0)).getAdapter()).emojType;
					}else if(adapter instanceof GifEmojiPackageAdapter){
						emojitionType=((GifEmojiPackageAdapter)((GridView)pageViews.get(arg0)).getAdapter()).emojType;
					}
					if(isHorizonta()){
						emojitionTypeBean=EmojiHelper.emojitonTypeMapHorizonta.get(emojitionType);
					}else{
						emojitionTypeBean=EmojiHelper.emojitonTypeMap.get(emojitionType);
					}


					if(emojitionTypeBean!=null){
						int removePageInt=0;
						int removeTypeInt=0;
						// Here the hidden hot type is counted by its full page range, as in the
						// tab click.
						if(viewType==3 && emojitionTypeBean.emoType>1){//去掉热门表情
							// Only types above 1 are shifted, using the page range of type 1 from
							// the map for the current orientation.
							EmojiAttributeModel removedTypeBean=isHorizonta()?EmojiHelper.emojitonTypeMapHorizonta.get(1):EmojiHelper.emojitonTypeMap.get(1);
							if(removedTypeBean!=null){
								removePageInt=removedTypeBean.maxIndex-removedTypeBean.minIndex+1;
								removeTypeInt=1;
							}
						}
						int count=emojitionTypeBean.size;
						int finalIndex=0;
						// Example: in viewType 3 with type 1 on 3 pages, page 4 of a type with
						// minIndex 6 gives finalIndex 4 - (6 - 3) = 1. Without a shift the index
						// is the page minus minIndex.
						if(removeTypeInt<emojitionTypeBean.emoType){
							finalIndex=arg0-(emojitionTypeBean.minIndex-removePageInt);
						}else{
							finalIndex=arg0-emojitionTypeBean.minIndex;
						}
						LivingLog.e("emojitionTypeBean", "    arg0=="+arg0+"     position=="+finalIndex+"   size==="+count+
								"    emojitionTypeBean.minIndex==="+emojitionTypeBean.minIndex+"   removePageInt="+removePageInt);
						// Both branches set the indicator the same way; a change of type also
						// records the new type in emotionType.
						if(emotionType==emojitionType){
							mIndicator.setCurrentIndexAndCount(finalIndex, count);
						}else{
							//记录原来操作的图片
							int lastEmotionType=emotionType;
							//记录当前操作的图片
							emotionType=emojitionType;
							//设置选中的图片状态
							mIndicator.setCurrentIndexAndCount(finalIndex, count);
						}
						// The tab index drops by one after the skipped type, which matches the tab
						// click.
						changeEmoFlgImageview(removeTypeInt<emojitionTypeBean.emoType?emojitionTypeBean.emoType-removeTypeInt:emojitionTypeBean.emoType);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			
			}
		});  
	}

    
	@Override
	public void handleMessage(Message msg) {
		// false is passed so that a still-empty table does not post another background load.
		if (msg.what == 1203) {
			initData(false);
		} 
	}
	
	
	@Override
	public void onDetachedFromWindow() {
		// The loading thread and pending messages are stopped when the view leaves the window.
		onStop();
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		Tracker.onClick(v);
	}
    
    public void setEmojiOnSendListener(EmojiOnSendListener emojiOnSendListener){
    	this.emojiOnSendListener=emojiOnSendListener;
    }
    
	public boolean isHorizonta(){
		// The current screen is read on every call. This choice decides which EmojiHelper tables,
		// column counts and margins are used.
		return DisplayUtils.isLandScreen(getContext());
	}
	
	public int getEmotionType() {
		return emotionType;
	}

	/**
	 * 表情加载线程的Handler，弱引用持有FaceView
	 */
	public static class FaceThreadHandler extends Handler {
		/**
		 * The reference is weak so that a message queued on the loading thread does not keep a
		 * detached view alive. A cleared reference drops the message.
		 */
		private WeakReference<FaceView> wrface;

		public FaceThreadHandler(FaceView faceView, Looper looper) {
			super(looper);
			wrface = new WeakReference<FaceView>(faceView);
		}

		@Override
		public void handleMessage(Message msg) {
			FaceView faceView = wrface.get();
			if (faceView == null) {
				return;
			}
			// 301 is the only message handled; it runs the load on this handler's thread.
			if(msg.what==301) {
				faceView.loadEmojiData();
			}
		}
	}
	
	public void refreshHotGifEmoji(){
		// Rebuilds without starting a load, then clears the shared GifManager flag, so later calls
		// skip the rebuild until the flag is set again.
		if(GifManager.hasAlbumsListChanged){
			initData(false);	
	    	//刷新表情
			GifManager.hasAlbumsListChanged = false;
		}
	}
	
	public void resetHotGifStatus(){
		// Restores the last highlighted mask's background and forgets it, so the next tap on that
		// item highlights it again.
		if (null != vMask) {
			vMask.setBackgroundResource(R.drawable.shape_round8_black50);
			vMask = null;
		}
	}
	/**
	 * 拖动表情监听
	 */
	public void setGitTouchListener(GitTouchListener gitTouchListener){
		this.gitTouchListener=gitTouchListener;
	}

	@Override  
	public boolean onInterceptTouchEvent(MotionEvent event) {  
		// DOWN and MOVE ask the controller to stop intercepting, and UP and CANCEL allow it again.
		// The event itself still goes through normal interception.
		if (mScrollController!=null){
			switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					mScrollController.requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_MOVE:
					mScrollController.requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_CANCEL:
					mScrollController.requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_UP:
					mScrollController.requestDisallowInterceptTouchEvent(false);
					break;
			}
		}
		return super.onInterceptTouchEvent(event);  
	}  


	public void setParams(int height){
		// The existing layout params are changed in place, so the view must already have them, as
		// it does once it is added to a parent.
		ViewGroup.LayoutParams params=getLayoutParams();
		params.width= ViewGroup.LayoutParams.MATCH_PARENT;
		params.height=height;
		setLayoutParams(params);
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Does the same as onInterceptTouchEvent, and also blocks the controller's own scrolling
		// for the whole gesture.
		if (mScrollController!=null) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// dispatchTouchEvent sees events before the children. Scrolling is blocked on
					// DOWN and re-enabled on UP or CANCEL.
					mScrollController.setCanScroll(false);
					mScrollController.requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_MOVE:
					mScrollController.requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_CANCEL:
					mScrollController.setCanScroll(true);
					mScrollController.requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_UP:
					mScrollController.setCanScroll(true);
					mScrollController.requestDisallowInterceptTouchEvent(false);
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setScrollController(ScrollController scrollController) {
		// A null controller turns off the touch forwarding in both touch methods.
		this.mScrollController=scrollController;
	}
}
