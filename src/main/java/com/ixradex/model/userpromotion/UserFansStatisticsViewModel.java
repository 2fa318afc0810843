/*
 * Plain data holder for fan statistics: a total count, first- and second-level counts with their
 * active counts, a to-activate count and a level string. Setters store values without checks, so
 * unset counts read as 0 and level reads as null.
 */
package com.ixradex.model.userpromotion;

public class UserFansStatisticsViewModel {
		/**
		 * Held as a long while every other count is an int, so this count alone can go beyond
		 * Integer.MAX_VALUE.
		 */
		private long toActivateUsersCount;
		public long getToActivateUsersCount() {
			return toActivateUsersCount;
		}

		public void setToActivateUsersCount(long toActivateUsersCount) {
			this.toActivateUsersCount = toActivateUsersCount;
		}

		private int totalCount;
		private String level;
		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		public void setLev1Count(int lev1Count) {
			this.lev1Count = lev1Count;
		}

		public void setActiveLev1Count(int activeLev1Count) {
			this.activeLev1Count = activeLev1Count;
		}

		public void setLev2Count(int lev2Count) {
			this.lev2Count = lev2Count;
		}

		public void setActiveLev2Count(int activeLev2Count) {
			this.activeLev2Count = activeLev2Count;
		}

		private int lev1Count;
		private int activeLev1Count;
		private int lev2Count;
		private int activeLev2Count;
		
		public int getTotalCount() {
			return totalCount;
		}
		public int getLev1Count() {
			return lev1Count;
		}
		public int getActiveLev1Count() {
			return activeLev1Count;
		}
		public int getLev2Count() {
			return lev2Count;
		}
		public int getActiveLev2Count() {
			return activeLev2Count;
		}		
	}
