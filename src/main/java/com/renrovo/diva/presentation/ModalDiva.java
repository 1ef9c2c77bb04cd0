package com.renrovo.diva.presentation;

/**
 * The player opened as a popup over another player (a linked video, a video list item, a live
 * alert). It is Diva in modal mode, which its intent's EXTRA_MODE_MODAL selects.
 */
public class ModalDiva extends Diva {
}
