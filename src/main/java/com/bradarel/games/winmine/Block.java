/*
 * One cell of the minefield: its grid position, its pixel bounds, flags for mine, opened, flagged
 * and prop, and a neighbour mine count.
 */
package com.bradarel.games.winmine;

import android.graphics.Paint;

public class Block
{
	protected float left=-1;
	protected float top=-1;
	protected float right=-1;
	protected float bottom=-1;
	
	protected int row=-1;
	protected int col=-1;
	
	protected boolean isProp=false;
	
	protected boolean isMine=false;
	protected boolean isOpen=false;
	protected boolean isFlag=false;
	
	protected int MineCount=0;
	
	protected Paint p=null;


	/**
	 * Unlike the constructor, this ignores margins; e.g. row 2, col 3 at width 40 gives left 120,
	 * top 80.
	 */
	public void changeSize(float width)
	{
		left=this.col*width;
		top=this.row*width;
		right=left+width;
		bottom=top+width;
	}

	public Block(int row,int col,float width,float marginLeft,float marginTop) 
	{
		this.row=row;
		this.col=col;
		
		left=this.col*width+marginLeft;
		top=this.row*width+marginTop;
		right=left+width;
		bottom=top+width;	
		
		p=null;

	}


	

}
