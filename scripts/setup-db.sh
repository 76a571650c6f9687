#!/bin/bash
# Installs PostgreSQL from Debian's packages if absent, starts it, and (re)creates the database
# of the settings (default: sysgrif, user sysgrif, password sysgrif) with the schema of
# src/main/resources/db, loaded in the order of the files' names.
set -euo pipefail
cd "$(dirname "$0")/.."
DB=${DB_NAME:-sysgrif}
DBUSER=${DB_USER:-sysgrif}
DBPASS=${DB_PASSWORD:-sysgrif}
if ! command -v pg_ctlcluster >/dev/null 2>&1; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
service postgresql start >/dev/null
for i in $(seq 1 30); do su postgres -c "pg_isready -q" && break; sleep 1; done
su postgres -c "psql -qtAc \"select 1 from pg_roles where rolname='$DBUSER'\"" | grep -q 1 \
    || su postgres -c "psql -qc \"create role $DBUSER login superuser password '$DBPASS'\""
su postgres -c "dropdb --if-exists $DB" && su postgres -c "createdb -O $DBUSER $DB"
for f in src/main/resources/db/*.sql; do
    PGPASSWORD=$DBPASS psql -q -h localhost -U "$DBUSER" -d "$DB" -v ON_ERROR_STOP=1 -f "$f" >/dev/null
done
echo "database $DB ready"
