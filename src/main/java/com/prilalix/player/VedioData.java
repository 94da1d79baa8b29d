package com.prilalix.player;

import com.prilalix.camera.bean.PresignedVedioBean;

/**
 * The presigned-URL answer as the player reads it (code, urls with presignedurl and file_size): the
 * same answer as PresignedVedioBean.
 */
public class VedioData extends PresignedVedioBean {
}
