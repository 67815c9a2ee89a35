/*
 * Keeps the nearest preceding pinned item visible at the left edge of a list that lays items out
 * horizontally. The adapter marks pinned positions through isPinnedPosition. On every onDrawOver
 * pass, the decoration searches back from the first attached child for a pinned position. It then
 * creates and binds a fresh view holder for it, measures it to the parent's height and draws it,
 * pushed left as the next pinned item arrives. The list also tells its parent not to intercept
 * touches on every dispatched event.
 */
package com.pellavex.dralafen.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import androidx.recyclerview.widget.RecyclerView

class PinnedRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {


    abstract class PinnedHeaderAdapter<VH : ViewHolder?> : Adapter<VH>() {
        /**
         * 该方法来判断当前位置是否为header
         */
        abstract fun isPinnedPosition(position: Int): Boolean
    }

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        // Called for each touch event, so an enclosing scrolling parent never takes the gesture
        // away from this list.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(e)
    }


    class HeaderItemDecoration() : ItemDecoration() {
        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: State) {
            super.onDrawOver(canvas, parent, state)
            if (!(parent.adapter is PinnedHeaderAdapter<*> && parent.childCount > 0)) {
                return
            }
            // The check above guarantees the adapter is a PinnedHeaderAdapter and that at least
            // one child exists.
            val headerAdapter = parent.adapter as PinnedHeaderAdapter<ViewHolder>

            // The search starts at the first attached child. If that child has no adapter position
            // (-1), the backward loop runs zero times and nothing is drawn.
            val childAdapterPosition = parent.getChildAdapterPosition(parent.getChildAt(0))
            val headerViewPosition = getPinnedHeaderViewPosition(childAdapterPosition, headerAdapter)

            if (headerViewPosition != -1) {
                // A new holder is created and bound on every draw pass rather than taken from the
                // recycler. It is never attached to the list and is only drawn directly onto the
                // canvas.
                val headerHolder = headerAdapter.createViewHolder(parent, headerAdapter.getItemViewType(headerViewPosition))
                headerAdapter.onBindViewHolder(headerHolder, headerViewPosition)
                val headerView = headerHolder.itemView
                ensurePinnedHeaderViewLayout(headerView, parent)
                //headerLeft 是你当前悬浮在左上角的view实际距离父view左边的距离
                var headerLeft = 0
                // Any pinned child whose left edge lies strictly inside the header pushes the
                // header left by the overlap. With a 200 px header and a pinned child at left 150,
                // headerLeft becomes -50. If several children match, the last one wins.
                for (i in 0 until parent.childCount) {
                    //获得child在适配器中的位置
                    if (headerAdapter.isPinnedPosition(parent.getChildAdapterPosition(parent.getChildAt(i)))) {
                        val child = parent.getChildAt(i)
                        val childLeft = child.left
                        //headerView宽度
                        val headerWidth = headerView.width
                        //下一个悬浮的child进入headerView范围时，headerView向左偏移
                        if (childLeft in 1 until headerWidth) {
                            headerLeft = childLeft - headerWidth
                        }
                    }
                }

                //保存view、移动画布，开始绘制
                val saveCount = canvas.save()
                canvas.translate(headerLeft.toFloat(), 0f)

                //裁剪到headerView的宽度和parent的高度
                canvas.clipRect(0f, 0f, headerView.width.toFloat(), parent.height.toFloat())

                //绘制headerView
                headerView.draw(canvas)

                //恢复画布位置
                canvas.restoreToCount(saveCount)
            }


        }

        /**
         * headerView需要布局时，按parent的高度测量并布局
         */
        private fun ensurePinnedHeaderViewLayout(headerView: View, parent: RecyclerView) {
            if (headerView.isLayoutRequested) {
                val layoutParams: RecyclerView.LayoutParams =
                    headerView.layoutParams as RecyclerView.LayoutParams
                val unspecifiedSpec: Int = makeMeasureSpec(0, UNSPECIFIED)
                // A fixed width is measured exactly, and without one the view picks
                // its own width. The height is forced to the parent's height minus the vertical
                // margins.
                val widthSpec: Int = if (layoutParams.width > 0) makeMeasureSpec(layoutParams.width, EXACTLY) else unspecifiedSpec
                // With a parent measured at 500 and margins of 10 and 10, the header is measured
                // exactly 480 tall.
                val heightSpec: Int = makeMeasureSpec(parent.measuredHeight - layoutParams.topMargin - layoutParams.bottomMargin, EXACTLY)
                headerView.measure(widthSpec, heightSpec)
                // Laid out at the origin; horizontal placement comes only from the canvas
                // translation in onDrawOver.
                headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)
            }
        }


        /**
         * 由于position处有可能不是悬浮的view，所以向前查找最近的悬浮的position，
         * 找不到则返回-1
         */
        private fun getPinnedHeaderViewPosition(viewAdapterPosition: Int, headerAdapter: PinnedHeaderAdapter<ViewHolder>): Int {
            // With positions 0 and 5 pinned, a first visible position of 7 checks 7, 6 and 5 and
            // returns 5, while 3 returns 0.
            for (position in viewAdapterPosition downTo 0) {
                if (headerAdapter.isPinnedPosition(position)) {
                    return position
                }
            }
            return -1
        }



    }


}
