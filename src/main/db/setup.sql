-- Creates the role and database that CatalogServlet reads; catalog.sql, fed after this file,
-- loads into it as www. Safe to run twice:
--   cat src/main/db/setup.sql src/main/db/catalog.sql | su postgres -c 'psql -v ON_ERROR_STOP=1'
SELECT 'CREATE ROLE www LOGIN PASSWORD ''<db-password>'''
    WHERE NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'www') \gexec
SELECT 'CREATE DATABASE catalogdb OWNER www'
    WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = 'catalogdb') \gexec
\c catalogdb
SET ROLE www;
