/*
 * Imitates onResume and onPause for ViewPager pages, where fragments do not get these calls on
 * page changes. One FragmentSaveStatusServiceBean holds the shared state: the current, last and
 * paused positions and the pause flag. onGetItem fires the first imitated resume for the default
 * page. onPageSelected pauses the last page and resumes the new one. The Activity's onPause and
 * onResume hooks record the visible page and restore it. Each imitated event goes to the bean's
 * FragmentLifeListener.
 */
package com.vallavio.babybook.common.utils.fgsave;

import android.app.Activity;

import com.vallavio.babybook.common.utils.LogUtils;

public class FragmentSaveStatusUtils {


public static class FragmentSaveStatusServiceBean{
	
		private int pageCount;														//总页数
		/**
		 * Stays -1 until onPause records a position; onResume only acts when this is between 0 and
		 * pageCount-1.
		 */
		private int beforChangedViewpagerPosition= -1;								//viewpager之前的position(从onPause方法中有Bundle状态中得到的)
		private int currentPosition;												//viewpager当前的position
		/**
		 * The page that the next imitated pause reports; it is updated after each page selection
		 * and when the Activity pauses.
		 */
		private int lastPosition;													//viewpager上次的position(从onPageScrolled方法中的viewpager状态得到)
		private int viewPagerDefaultPosition= 0;									//viewpage的默认显示,第一次getview()的时候,getview()的方法比onResume()早执行,所以必须加上这个,对模仿onResume()方法模仿,没有这个会提前模仿
		/**
		 * True between the Activity's onPause and onResume; while it is set, page selections only
		 * update currentPosition and fire no listener calls.
		 */
		private boolean isCallOnPause = false;										//是否调用Activtiy的onPause()方法,可以让onpageSelected在模仿onPause,onResume()的情况下,最终不管模仿多少次其效果只等于调用onpageSelected执行一次(如有多个模仿会加常地快了)
		/**
		 * Turned false by the first matching onGetItem, so the first-load resume fires only once
		 * per bean.
		 */
		private boolean stateItemFirst = true;										//一次瀑布流状态是否是第一次执行,这里在GETITEM中用到,模仿onResume()方法
		
		private FragmentLifeListener listener;

		public int getPageCount() {
			return pageCount;
		}
		public FragmentSaveStatusServiceBean setPageCount(int pageCount) {
			this.pageCount = pageCount;
			return this;
		}
		public int getCurrentPosition() {
			return currentPosition;
		}
		public FragmentSaveStatusServiceBean setCurrentPosition(int currentPosition) {
			this.currentPosition = currentPosition;
			return this;
		}
		public int getLastPosition() {
			return lastPosition;
		}
		public FragmentSaveStatusServiceBean setLastPosition(int lastPosition) {
			this.lastPosition = lastPosition;
			return this;
		}
		public int getBeforChangedViewpagerPosition() {
			return beforChangedViewpagerPosition;
		}
		public FragmentSaveStatusServiceBean setBeforChangedViewpagerPosition(int beforChangedViewpagerPosition) {
			this.beforChangedViewpagerPosition = beforChangedViewpagerPosition;
			return this;
		}
		public boolean getIsCallOnPause() {
			return isCallOnPause;
		}
		public FragmentSaveStatusServiceBean setIsCallOnPause(boolean isCallOnPause) {
			this.isCallOnPause = isCallOnPause;
			return this;
		}
		public int getViewPagerDefaultPosition() {
			return viewPagerDefaultPosition;
		}
		public FragmentSaveStatusServiceBean setViewPagerDefaultPosition(int viewPagerDefaultPosition) {
			this.viewPagerDefaultPosition = viewPagerDefaultPosition;
			// Setting lastPosition too means the first page selection pauses the default page
			// rather than position 0.
			setLastPosition(viewPagerDefaultPosition);
			return this;
		}
		public boolean isStateItemFirst() {
			return stateItemFirst;
		}
		public FragmentSaveStatusServiceBean setStateItemFirst(boolean stateItemFirst) {
			this.stateItemFirst = stateItemFirst;
			return this;
		}
		public FragmentSaveStatusUtils.FragmentLifeListener getListener() {
			return listener;
		}
		public void setListener(FragmentSaveStatusUtils.FragmentLifeListener fragmentLifeListener) {
			this.listener = fragmentLifeListener;
		}
	}
	
	
	
	/**
	 * 用于接口定义fragment的onResume,和onPause方面,可以有BBSOnPageChangeListener的onPageSelected()触发
	 */
	public static interface FragmentLifeListener{
		
		public void onResume(int position);
	
		public void onPause(int position);
	}
	

	
	/****
	 *  viewpagr的的onPageSelected 
	 * 
	 * 
	 * 
	 */
	public static void onPageSelected(Activity context,FragmentSaveStatusServiceBean bean,int position){
		if (bean != null) {
			// Both positions must be below pageCount, so with a pageCount of 0 nothing happens.
			if(position<bean.getPageCount()&&bean.getLastPosition()<bean.getPageCount()){
				bean.setCurrentPosition(position);//设置当前页面
				setOnPageSelected(context,position, bean);
			}
		}
	}
	
	
	/****
	 * LocalBaseBean的GetView()方法
	 * 技术原理:
	 * 	viewpager的oncreate的方法中第一次初始化GetItem的执行viewPagerDefaultPosition位置的数据,所以我们从中判断就可以模仿了是viewpager的第一次加载onResume(),之后的onResume()将在viewpage的onPageSelected()中执行
	 * 
	 * 
	 * 
	 */
	public static void onGetItem(Activity context, FragmentSaveStatusServiceBean bean, int m) {
		
		if (context != null&& bean != null) {							
			// Only the getItem call for the default page can trigger the first-load resume.
			if(m==bean.getViewPagerDefaultPosition()){
				if(bean.getLastPosition()<bean.getPageCount()&&bean.isStateItemFirst()){
					bean.setStateItemFirst(false);
					bean.setCurrentPosition(m);
					imitateOnResume(context,bean);
				}
				
			}
		}
		
		
	}
	
	
	/****
	 * 
	 * 
	 * 
	 * 根据0.viewpage的第一次对Activity的加载,每一个之前点击Activity后到达另一个Activity后,再次返回时,才会被执行的Activity的onResume的方法情况(因为不设置setOffscreenPageLimit方法,viewpager的懒加载机制)
	 * viewpager的第一次执行在getitem的时候
	 * 1.viewpager里的某fragment会因为点击其他Activity后返回而销毁onResume所在的baseFragment,所以仅仅执行了initViews(),initEvents(),onLoad(),而且调用相同的次数
	 * 1.1尤其是onPause()方法的调用:例如main>viewpage>fragment>otherActivity>main->mainActiyvity和fragment的onPause()则执行等量的onResume()
	 * 1.2尤其是onResume()方法的调用：mainActiyvity的onResume()在比viewpager的getitem()方法之后,viewpager的当前位置记进保存进启动的Bundle中,所以mainOnResume()时根据bundle中的position激活viewpager的item的onResume()方法
	 * 
	 * 
	 * 2.所以我们想伪造一个在点击某fragment上的按钮后跳转到另一个Activity再返回后Activity的onResume的情况
	 * 与之比较
	 * 1.1尤其是onPause()方法,直接判断activty的onPause()来设置判断条件就可以了
	 * 1.2尤其是onResume()方法,在1.1的基础上,记录锁住上一次的position的地点(当无Activity的onResume()时记住,有Activity的onResume()时解锁)
	 * ps.viewpager有缓存机制,offscreen.limit决定了激活上一次position就可以做到跟正常的Activity的onResume()一样暂停了(比如我们想在去瀑布流详情页留恋购物回来时刷新)
	 *  (View.inflate在Activity初次调用时被调用,之后取得的是缓存的《LazyFragment》,因为我们的例子fragment的view.inflate在getItem()方法的时候,为了缓存效果第初次就就去做,页面之间怎么跳转都只缓存就好了,缓存的加载有getItem的头,初次加载等)
	 * 
	 */
	public static void onResume(Activity context, FragmentSaveStatusServiceBean bean) {
		
		if (context != null&&bean!=null) {
			// Restores the page that was visible when the Activity paused and resumes it through
			// the listener.
			if(bean.getBeforChangedViewpagerPosition()>=0&&bean.getBeforChangedViewpagerPosition()<bean.getPageCount()){//bean.getViewPagerDefaultPosition()不要用它等于onGetItem(xxx)方法中的position==bean.getViewPagerDefaultPosition(),onGetItem有两次加载的效果
				bean.setCurrentPosition(bean.getBeforChangedViewpagerPosition());
				imitateOnResume(context,bean);
			}
			// Cleared after the resume so that later page selections fire pause and resume again.
			bean.setIsCallOnPause(false);
		}
	}
	
	
	/****
	 * 
	 * 
	 * 
	 * 
	 * 
	 * 对于点击某fragment上的按钮后跳转到另一个Activity再返回后
	 * 与之比较
	 * 1.尤其是onPause()方法,直接判断activty的onPause()来设置判断条件就可以了
	 * 2.尤其是onResume()方法,在1的基础上,记录锁住上一次的position的地点(当无Activity的onResume()时记住,有Activity的onResume()时解锁)
	 * 
	 * 
	 * 
	 * 
	 */
	public static void onPause(Activity context, FragmentSaveStatusServiceBean bean, int m) {
		
		if (context != null&&bean != null&&m >= 0) {
				// lastPosition is copied from currentPosition before imitateOnPause runs, so the
				// pause is reported for the page that was visible.
				bean.setBeforChangedViewpagerPosition(m).setIsCallOnPause(true).setLastPosition(bean.getCurrentPosition());
				imitateOnPause(context,bean);
		}

	}
	
	
	
	
	// ******************************************************
	
	
	/****
	 * 得到当前的Servicebaean.getCurrentPosition(),并当前的Servicebaean模仿onPause()onResume()方法,
	 */
	private static void setOnPageSelected(Activity context,int m,FragmentSaveStatusServiceBean bean) {
		// For example, with lastPosition 0 and not paused, selecting page 2 pauses 0, resumes 2
		// and then sets lastPosition to 2.
		if (!bean.getIsCallOnPause()) {//A->B->A
			imitateOnPause(context,bean);
			imitateOnResume(context,bean);
			// This must come after imitateOnResume, which compares currentPosition with the old
			// lastPosition.
			bean.setLastPosition(m);
		}
	}

	
	private static void imitateOnResume(Activity context,FragmentSaveStatusServiceBean bean) {
		// The listener fires only when currentPosition differs from lastPosition; the log line
		// below runs either way.
		if(bean.getCurrentPosition()!=bean.getLastPosition()){//在A->B的情况下Activty.onResume()时,localBaseFragment的onGetItem()手动模拟的时候,自动调用fragment的监听接口对象再执行监听接口对象详细定义方法,不要在这里重复执行多余的接口对象的调用方法
			FragmentSaveStatusUtils.FragmentLifeListener listener = bean.getListener();
			if(listener!=null){
				listener.onResume(bean.getCurrentPosition());
			}
		}
		LogUtils.i("cs", "当前OnResume: " + bean.getCurrentPosition());
	}

	private static void imitateOnPause(Activity context,FragmentSaveStatusServiceBean bean) {
		FragmentSaveStatusUtils.FragmentLifeListener listener = bean.getListener();
		if(listener!=null){
			// Always reports lastPosition, the page being left, and never currentPosition.
			listener.onPause(bean.getLastPosition());
		}
		LogUtils.d("cs", "当前OnPause: " + bean.getLastPosition());
	}

	
	
	
}
