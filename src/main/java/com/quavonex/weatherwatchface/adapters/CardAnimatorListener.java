/*
 * Reports a face selection once the card's raise animation ends, passing the holder's current
 * adapter position to its FaceSelectedListener; the other callbacks do nothing.
 */
package com.quavonex.weatherwatchface.adapters;

import android.animation.Animator;

class CardAnimatorListener implements Animator.AnimatorListener {

        final FaceItemAdapter.ViewHolder holder;

        CardAnimatorListener(FaceItemAdapter.ViewHolder holder) {
            this.holder = holder;
        }

        @Override public void onAnimationStart(Animator animation) {

        }

        @Override public void onAnimationEnd(Animator animation) {
            // The position is read at end time, so it may be NO_POSITION (-1) if the item was
            // removed meanwhile.
            holder.listener.onFaceSelected(holder.getAdapterPosition());
        }

        @Override public void onAnimationCancel(Animator animation) {

        }

        @Override public void onAnimationRepeat(Animator animation) {

        }
    }
