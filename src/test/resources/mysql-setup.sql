CREATE DATABASE IF NOT EXISTS alnenex_test;
CREATE USER IF NOT EXISTS 'alnenex'@'localhost' IDENTIFIED BY 'alnenex';
CREATE USER IF NOT EXISTS 'alnenex'@'127.0.0.1' IDENTIFIED BY 'alnenex';
GRANT ALL PRIVILEGES ON alnenex_test.* TO 'alnenex'@'localhost';
GRANT ALL PRIVILEGES ON alnenex_test.* TO 'alnenex'@'127.0.0.1';
