/*
 * Holds log output settings built with the nested Builder: its setters chain by returning the
 * builder, and create() copies its three fields. Unset sizes stay 0 and an unset path stays null.
 */
package com.ixrerix.dvblive.sdk.logger;

public class LogConfig {

	private String logPath;

	private int maxBackupIndex;

	private int maxFileSize;

	private LogConfig(Builder builder) {
		this.logPath = builder.logPath;
		this.maxBackupIndex = builder.maxBackupIndex;
		this.maxFileSize = builder.maxFileSize;
	}

	public static class Builder {

		private String logPath;

		private int maxBackupIndex;

		private int maxFileSize;

		public LogConfig create() {
			return new LogConfig(this);
		}

		public Builder setLogPath(String logPath) {
			this.logPath = logPath;
			return this;
		}

		public Builder setMaxBackupIndex(int maxBackupIndex) {
			this.maxBackupIndex = maxBackupIndex;
			return this;
		}

		public Builder setMaxFileSize(int maxFileSize) {
			this.maxFileSize = maxFileSize;
			return this;
		}
	}

}
