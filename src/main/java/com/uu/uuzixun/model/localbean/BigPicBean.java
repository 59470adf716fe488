/*
 * Pairs a NewsEntity with a float rate in a plain mutable holder. Neither value is checked, and
 * the entity may be null.
 */
package com.uu.uuzixun.model.localbean;

import com.uu.uuzixun.model.news.NewsEntity;

public class BigPicBean {
	private NewsEntity newsEntity;
	private float rate;

	public BigPicBean(NewsEntity newsEntity, float rate) {
		this.newsEntity = newsEntity;
		this.rate = rate;
	}

	public NewsEntity getNewsEntity() {
		return newsEntity;
	}

	public void setNewsEntity(NewsEntity newsEntity) {
		this.newsEntity = newsEntity;
	}

	public float getRate() {
		return rate;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

}
