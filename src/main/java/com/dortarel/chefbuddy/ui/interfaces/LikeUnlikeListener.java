/*
 * Single callback giving a comment id and a Boolean liked state.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface LikeUnlikeListener {
    public void likeUnlikeComment(Boolean liked, String commentId);
}
