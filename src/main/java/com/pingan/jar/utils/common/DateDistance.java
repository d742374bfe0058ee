/*
 * Splits a time span into day, hour, minute, second and millisecond parts, starting either from
 * two millisecond timestamps or from a count of seconds.
 */
package com.pingan.jar.utils.common;

public class DateDistance {
	/**
	 * 计算两个时间（毫秒）之差
	 * @return long[0]:天 long[1]:小时 long[2]:分钟 long[3]:秒 long[4]:毫秒
	 */
	public static long[] getDistanceTimes(long time1, long time2) {
		 long day = 0;
		 long hour = 0;
		 long min = 0;
		 long sec = 0;
		 long diff ;

		 // The order of the arguments does not matter, since the difference is always taken as a
		 // non-negative span.
		 if(time1<time2) {
		  diff = time2 - time1;
		 } else {
		  diff = time1 - time2;
		 }
		 // Each unit takes what is left after the larger ones: a span of 90061001 ms gives 1 day,
		 // 1 h, 1 min, 1 s and 1 ms.
		 day = diff / (24 * 60 * 60 * 1000);
		 hour = (diff / (60 * 60 * 1000) - day * 24);
		 min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
		 sec = (diff/1000-day*24*60*60-hour*60*60-min*60);
		 long sss = day * 24 * 60 * 60 * 1000 + hour * 60 * 60 * 1000 + min
		   * 60 * 1000 + sec * 1000;
		 long ms = diff - sss;
		 return new long[]{day, hour, min, sec,ms};
		}
	
	
	/**
	 * 时间转换
	 * @param time 时间（秒）
	 * @return long[0]:天 long[1]:小时 long[2]:分钟 long[3]:秒 
	 */
	public static long[] formatSeconds(long time){
		long day = 0;
		 long hour = 0;
		 long min = 0;
		 long sec = 0;
		 
		// Same split done in seconds, so 90061 s gives {1, 1, 1, 1}.
		day = time / (24 * 60 * 60  );
		 hour = (time / (60 * 60 )- day * 24);
		 min = ((time / (60 )) - day * 24 * 60 - hour * 60);
		 sec = (time-day*24*60*60-hour*60*60-min*60);
		 
		 return new long[]{day, hour, min, sec};
	}
}
