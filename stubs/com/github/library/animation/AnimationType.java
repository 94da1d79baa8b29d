/*
 * Only SLIDE_RIGHT is declared; a null type fades rows in.
 */
package com.github.library.animation;

// Stand-in for the unserved com.github.library row animations: the kind BaseRecyclerAdapter plays
// when a row first shows (SLIDE_RIGHT slides it in from the right edge).
public enum AnimationType {
    SLIDE_RIGHT
}
