/*
 * Grades a blood-pressure reading from 1 to 6 by ranking the systolic and diastolic values 0 to 5
 * separately; each RankTable entry equals the larger rank plus one.
 */
package com.torriren.sugar.machine;

public class ParaPack {
	/**
	 * Entry [s][d] is max(s, d) + 1; for example, systolic 135 (rank 2) with diastolic 95 (rank 3)
	 * gives grade 4.
	 */
	private static int[][] RankTable={{1,2,3,4,5,6},{2,2,3,4,5,6},{3,3,3,4,5,6},{4,4,4,4,5,6},{5,5,5,5,5,6},{6,6,6,6,6,6}};
	
	
	public static int SYSRank(int sys){
		int SYSR=0;
		if(sys<120)
			SYSR=0;
		else if(sys>=120&&sys<130)
			SYSR=1;
		else if(sys>=130&&sys<140)
			SYSR=2;
		else if(sys>=140&&sys<160)
			SYSR=3;
		else if(sys>=160&&sys<180)
			SYSR=4;
		else if(sys>=180)
			SYSR=5;
		return SYSR;
	}
	public static int DIARank(int dia){
		int DIAR=0;
		if(dia<80)
			DIAR=0;
		else if(dia>=80&&dia<=84)
			DIAR=1;
		else if(dia>=85&&dia<=89)
			DIAR=2;
		else if(dia>=90&&dia<=99)
			DIAR=3;
		else if(dia>=100&&dia<=109)
			DIAR=4;
		else if(dia>=110)
			DIAR=5;
		return DIAR;
	}
	public static int getGrade(int sys,int dia){
		int sysRank = SYSRank(sys);
		int diaRank = DIARank(dia);
		return RankTable[sysRank][diaRank];
	}

}
