insert into USER_MAPPING (USER_RK, SMC_ID) values (1, 'sasdemo');
insert into USER_MAPPING (USER_RK, SMC_ID) values (2, 'sasadm');
