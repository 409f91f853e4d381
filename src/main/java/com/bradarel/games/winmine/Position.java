/*
 * Holds one grid cell as a row and column, both starting at -1.
 */
package com.bradarel.games.winmine;

public class Position
{
	int row = -1;//行
	int col = -1;//列

	public Position(int r, int c)//组合器
	{
		row = r;
		col = c;
	}

	public Position(Position pos)//复制器
	{
		row = pos.row;
		col = pos.col;
	}
}
