create table USER_MAPPING (
	USER_RK integer not null primary key,
	SMC_ID varchar(100) not null
);
